package BrideNex;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;

import TortaRel.Polyhedron;

/**
 * The glass cube: a 2x2x2 cube of 24 stickers, four to a face. Coordinate axes 0, 1 and 2 point
 * out of the left-front, right-front and top faces; faces 0, 1 and 2 are those three, and faces 3,
 * 4 and 5 the ones behind them. Sticker s lies on face s / 4.
 */
class Cube extends Polyhedron
{
	private static final int[] COLOURS = {0xE00000, 0x0040E0, 0xFFFFFF, 0xFF8000, 0x00B000, 0xFFE000};
	private static final int BACKGROUND = 0x303040;
	private static final double HALFSIZE = 0.75;	// half a sticker's side; their centres lie 2 apart

	private final byte[] colour = new byte[24];
	// Sticker centres of the straight cube, which spans -2 to 2 on each axis.
	private final int[][] centre = new int[24][3];
	// As drawn: each sticker's centre, four corners and outward normal.
	private final double[][][] geometry = new double[24][6][3];
	private final int width, height;
	private final double scale;
	private final Random random = new Random();

	public Cube(int width, int height)
	{
		this.width = width;
		this.height = height;
		XORIGIN = width / 2;
		YORIGIN = height / 2;
		// The cube's outline spans 4 * sqrt(3) across and 8 up.
		scale = 0.9 * Math.min(width / 6.93, height / 8.0);
		for (int s = 0; s < 24; s++)
		{
			int axis = s / 4 % 3;
			centre[s][axis] = s < 12 ? 2 : -2;
			centre[s][(axis + 1) % 3] = (s & 1) == 0 ? 1 : -1;
			centre[s][(axis + 2) % 3] = (s & 2) == 0 ? 1 : -1;
		}
		initMe();
	}

	public void nPuzzle(int n)
	{
		unjumble();
		int axis = -1;
		for (int i = 0; i < n; i++)
		{
			int last = axis;
			while (axis == last)
				axis = random.nextInt(3);
			turn(axis, false, true);
		}
	}

	public boolean jumbled()
	{
		for (int s = 0; s < 24; s++)
			if (colour[s] != colour[s / 4 * 4])
				return true;
		return false;
	}

	public void unjumble()
	{
		for (int s = 0; s < 24; s++)
			colour[s] = (byte)(s / 4);
		straighten();
	}

	public void straighten()
	{
		for (int s = 0; s < 24; s++)
		{
			int axis = s / 4 % 3;
			double[][] points = geometry[s];
			for (int k = 0; k < 6; k++)
				for (int c = 0; c < 3; c++)
					points[k][c] = k < 5 ? centre[s][c] : 0;
			// Corners 1 to 4 go round the sticker.
			for (int k = 1; k < 5; k++)
			{
				points[k][(axis + 1) % 3] += k < 3 ? HALFSIZE : -HALFSIZE;
				points[k][(axis + 2) % 3] += (k == 1 || k == 4) ? HALFSIZE : -HALFSIZE;
			}
			points[5][axis] = centre[s][axis] / 2;
		}
	}

	public void doSpin()
	{
		double angle = (clockwise ? -Math.PI : Math.PI) / 2 / TWISTSTEPS;
		double cos = Math.cos(angle), sin = Math.sin(angle);
		int i = (spinAxis + 1) % 3, j = (spinAxis + 2) % 3;
		for (int s = 0; s < 24; s++)
		{
			if (twisted && centre[s][spinAxis] < 0)
				continue;
			for (int k = 0; k < 6; k++)
			{
				double[] p = geometry[s][k];
				double pi = p[i];
				p[i] = pi * cos - p[j] * sin;
				p[j] = pi * sin + p[j] * cos;
			}
		}
	}

	public void twistSegments()
	{
		turn(spinAxis, clockwise, true);
	}

	public void rotateSegments()
	{
		turn(spinAxis, clockwise, false);
	}

	/**
	 * A quarter turn of the colours about an axis, clockwise as seen from outside the face that the
	 * axis points out of: of the layer on that face, or of the whole cube.
	 */
	private void turn(int axis, boolean clockwise, boolean layerOnly)
	{
		byte[] old = new byte[24];
		System.arraycopy(colour, 0, old, 0, 24);
		int i = (axis + 1) % 3, j = (axis + 2) % 3;
		int[] to = new int[3];
		for (int s = 0; s < 24; s++)
		{
			if (layerOnly && centre[s][axis] < 0)
				continue;
			to[axis] = centre[s][axis];
			to[i] = clockwise ? centre[s][j] : -centre[s][j];
			to[j] = clockwise ? -centre[s][i] : centre[s][i];
			for (int t = 0; t < 24; t++)
				if (centre[t][0] == to[0] && centre[t][1] == to[1] && centre[t][2] == to[2])
					colour[t] = old[s];
		}
	}

	public void paintBackground(Graphics g)
	{
		g.setColor(BACKGROUND);
		g.fillRect(0, 0, width, height);
	}

	/**
	 * Seen from the corner where the three front faces meet. The stickers that face away are drawn
	 * first, each set from back to front, and the gaps between the front stickers show them.
	 */
	public void paint(Graphics g)
	{
		int[] order = new int[24];
		double[] key = new double[24];
		for (int s = 0; s < 24; s++)
		{
			double[][] p = geometry[s];
			double k = p[0][0] + p[0][1] + p[0][2] + (p[5][0] + p[5][1] + p[5][2] > 0 ? 100 : 0);
			int at = s;
			for (; at > 0 && key[at - 1] > k; at--)
			{
				key[at] = key[at - 1];
				order[at] = order[at - 1];
			}
			key[at] = k;
			order[at] = s;
		}
		int[] x = new int[5], y = new int[5];
		for (int n = 0; n < 24; n++)
		{
			int s = order[n];
			for (int k = 1; k < 5; k++)
			{
				double[] p = geometry[s][k];
				x[k] = XORIGIN + (int)(scale * (p[1] - p[0]) * 0.866);
				y[k] = YORIGIN - (int)(scale * (p[2] - (p[0] + p[1]) / 2));
			}
			g.setColor(COLOURS[colour[s]]);
			g.fillTriangle(x[1], y[1], x[2], y[2], x[3], y[3]);
			g.fillTriangle(x[1], y[1], x[3], y[3], x[4], y[4]);
			g.setColor(0x000000);
			for (int k = 1; k < 5; k++)
				g.drawLine(x[k], y[k], x[k % 4 + 1], y[k % 4 + 1]);
		}
	}

	public void saveMe(DataOutputStream outputStream) throws IOException
	{
		outputStream.write(colour);
	}

	public void loadMe(DataInputStream inputStream) throws EOFException, IOException
	{
		inputStream.readFully(colour);
		straighten();
	}

	public void initMe()
	{
		unjumble();
	}
}
