/*
 * Robolectric test of ImageUtils.display against the local MallServer. It loads one image URL the
 * server has and one it lacks, then checks the loading placeholder, the decoded image and the
 * error image.
 */
package com.teltalio.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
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
		// Net.start points the app's mall, base and pay URLs at this server, so the image URLs
		// below resolve locally.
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
		// When display returns, the view for the missing image still shows the loading drawable
		// (third argument), so the load finishes later.
		assertEquals(android.R.drawable.ic_menu_help, shadowOf(missing.getDrawable()).getCreatedFromResId());
		// Pumps the main looper until the found view has left the placeholder and the missing one
		// shows the error drawable (fourth argument).
		Net.await(() -> shadowOf(found.getDrawable()).getCreatedFromResId() != android.R.drawable.ic_menu_help
				&& shadowOf(missing.getDrawable()).getCreatedFromResId() == android.R.drawable.ic_delete);
		// The served img1.png must decode to a 48-pixel-wide bitmap.
		assertEquals(48, ((BitmapDrawable) found.getDrawable()).getBitmap().getWidth());
	}
}
