/*
 * Computes elastic easing curves that overshoot and oscillate around the target. Each method maps
 * elapsed time t over duration d to a value that starts at b and moves by c, returning exactly b
 * at t == 0 and b + c at t == d. Between those points a sine wave is scaled by a power of two.
 */
package cn.garmevio.transitions;

public class Elastic implements TweenBase
{
	@Override
	public float EaseIn(float t, float b, float c, float d)
	{
		if (t == 0)
		{
			return b;
		}
		// Exact float compare; only t exactly equal to d takes the shortcut.
		float t2 = t / d;
		if (t2 == 1)
		{
			return b + c;
		}
		float p = 0;
		if (0 == 0)
		{
			p = d * .3f;
		}
		float s = 0;
		if (0 != 0 && !(c > 0 && 0 < c) && !(c < 0 && 0 < -c))
		{
			s = p / TWO_PI * (float)Math.asin(c / 0);
			c = 0;
		}
		else
		{
			s = p / 4;
		}
		// t3 runs from -1 to 0, so the 2^(10·t3) envelope grows from 1/1024 to 1 near the end.
		float t3 = t2 - 1;
		float w = t3 * d - s;
		w = w * TWO_PI;
		w = w / p;
		float tP = c * (float)Math.pow(2, 10 * t3);
		w = tP * (float)Math.sin(w);
		w = -w;
		return b + w;
	}

	@Override
	public float EaseInOut(float t, float b, float c, float d)
	{
		if (t == 0)
		{
			return b;
		}
		// t2 spans 0..2; at t2 == 1 the second branch gives b + c/2.
		float t2 = t / (d * .5f);
		if (t2 == 2)
		{
			return b + c;
		}
		float p = 0;
		if (0 == 0)
		{
			p = d * (.3f * 1.5f);
		}
		float s = 0;
		float a = 0;
		if (0 != 0 && !(c > 0 && 0 < c) && !(c < 0 && 0 < -c))
		{
			s = p / TWO_PI * (float)Math.asin(c / 0);
		}
		else
		{
			s = p / 4;
			a = c;
		}
		if (t2 < 1)
		{
			float t3 = t2 - 1;
			float tA = a * (float)Math.pow(2, 10 * t3);
			float w = t3 * d - s;
			w = w * TWO_PI;
			w = w / p;
			float x = tA * (float)Math.sin(w);
			x = x * -.5f;
			return b + x;
		}
		else
		{
			float t3 = t2 - 1;
			float tA = a * (float)Math.pow(2, -10 * t3);
			float w = t3 * d - s;
			w = w * TWO_PI;
			w = w / p;
			float x = tA * (float)Math.sin(w);
			x = x * .5f;
			return x + c + b;
		}
	}

	@Override
	public float EaseOut(float t, float b, float c, float d)
	{
		if (t == 0)
		{
			return b;
		}
		float t2 = t / d;
		if (t2 == 1)
		{
			return b + c;
		}
		float p = 0;
		float s = 0;
		float a = 0;
		if (0 == 0)
		{
			p = d * .3f;
		}
		if (0 != 0 && !(c > 0 && 0 < c) && !(c < 0 && 0 < -c))
		{
			s = p / TWO_PI * (float)Math.asin(c / 0);
		}
		else
		{
			s = p / 4;
			a = c;
		}
		// Example with b=0, c=1, d=1, t=0.5: w = 0.425·2π/0.3 ≈ 8.90, sin ≈ 0.5, times 2^-5 gives
		// 0.0156, so the result is ≈ 1.016.
		float w = t2 * d - s;
		float tA = a * (float)Math.pow(2, -10 * t2);
		w = w * TWO_PI;
		w = w / p;
		w = tA * (float)Math.sin(w);
		w = w + c;
		return w + b;
	}

	private static final float TWO_PI = (float)Math.PI * 2.0f;
}
