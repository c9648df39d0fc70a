package com.gardenix.aaa;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AaaTmpTest {
	@Test
	public void a() {
		com.gardenix.common.share.ShareReflect.getInstance(RuntimeEnvironment.getApplication());
		com.zxing.camera.CameraManager.init(RuntimeEnvironment.getApplication());
		System.out.println("AAA ran");
	}
}
