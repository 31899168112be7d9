package BrideNex;

/**
 * The MIDlet that the phone starts.
 */
public class CubeMidlet extends CubeMidletAbstract
{
}
