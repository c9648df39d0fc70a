package cn.garmevio.transitions;

/**
 * An easing curve in Robert Penner's form: t is elapsed time, b the start value, c the total
 * change, d the duration; each returns the value at t.
 */
public interface TweenBase
{
	public float EaseIn(float t, float b, float c, float d);

	public float EaseInOut(float t, float b, float c, float d);

	public float EaseOut(float t, float b, float c, float d);
}
