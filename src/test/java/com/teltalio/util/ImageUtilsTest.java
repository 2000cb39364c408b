package com.teltalio.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.teltalio.Net;

import mallserver.MallServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {

	private MallServer server;

	@Before
	public void setUp() throws Exception {
		server = Net.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void imageFromTheServerAppearsAndAMissingOneShowsTheErrorImage() throws Exception {
		ImageUtils utils = ImageUtils.getInstace(RuntimeEnvironment.getApplication());
		final ImageView found = new ImageView(RuntimeEnvironment.getApplication());
		final ImageView missing = new ImageView(RuntimeEnvironment.getApplication());
		utils.display(found, server.url() + "images/s1/img1.png", android.R.drawable.ic_menu_help, android.R.drawable.ic_delete);
		utils.display(missing, server.url() + "images/s1/none.png", android.R.drawable.ic_menu_help, android.R.drawable.ic_delete);
		assertEquals(android.R.drawable.ic_menu_help, shadowOf(missing.getDrawable()).getCreatedFromResId());
		Net.await(() -> shadowOf(found.getDrawable()).getCreatedFromResId() != android.R.drawable.ic_menu_help
				&& shadowOf(missing.getDrawable()).getCreatedFromResId() == android.R.drawable.ic_delete);
		assertEquals(48, ((BitmapDrawable) found.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void cutImageReachesTheListenerUnderItsUrl() throws Exception {
		ImageUtils utils = ImageUtils.getInstace(RuntimeEnvironment.getApplication());
		final String[] name = new String[1];
		final Bitmap[] cut = new Bitmap[1];
		utils.setmCutBitmapListener(new ImageUtils.NeedCutBitmapListener() {
			@Override
			public void cutBitmap(View view, Bitmap bitmap, String imageName) {
				name[0] = imageName;
				cut[0] = bitmap;
			}

			@Override
			public void cutBitmapError(View view, int imgError) {
				name[0] = "error";
			}
		});
		String url = server.url() + "images/s1/img2.png";
		utils.displayCut(true, url, -1);
		Net.await(() -> name[0] != null);
		assertEquals(url, name[0]);
		Bitmap back = utils.byte2Bitmap(utils.bitmap2Byte(cut[0]));
		assertEquals(cut[0].getWidth(), back.getWidth());
	}
}
