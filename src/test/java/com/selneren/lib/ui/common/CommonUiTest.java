/*
 * Robolectric tests of the activation prompt and of the long-press label helper. Each test builds
 * a started Activity, drives the dialogs by clicking their buttons, and reads back the latest
 * dialog or toast that Robolectric recorded.
 */
package com.selneren.lib.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selneren.lib.common.activation.ActivationUtils;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommonUiTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * Idles the main looper before fetching, so a dialog shown by work that a click queued is
	 * already the latest one. Returns null if no dialog was ever shown.
	 */
	private static AlertDialog dialog() {
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Assumes the prompt's custom view is a LinearLayout whose second child is the code field; any
	 * other layout makes the casts fail.
	 */
	private static void enter(AlertDialog prompt, String code) {
		((EditText) ((LinearLayout) shadowOf(prompt).getView()).getChildAt(1)).setText(code);
		prompt.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
	}

	@Test
	public void activationPromptsUntilRightCode() {
		ActivationUtils activation = new ActivationUtils(activity, "Test App");
		AtomicInteger started = new AtomicInteger();
		activation.showActivationDialog("A1B2C3", started::incrementAndGet);

		enter(dialog(), "wrong");
		AlertDialog error = dialog();
		assertEquals("Invalid activation code.Please try again.", shadowOf(error).getMessage().toString());
		assertFalse(activation.hasActivationBeenPerformed());
		// The test expects that pressing the error's neutral button brings the prompt back for the
		// next dialog() call to fetch.
		error.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();

		enter(dialog(), "A1B2C3");
		dialog();
		// Exactly one start shows that the wrong code did not run the callback.
		assertEquals(1, started.get());
		assertTrue(activation.hasActivationBeenPerformed());
	}

	@Test
	public void backOutOfActivationFinishesActivity() {
		new ActivationUtils(activity, "Test App").showActivationDialog("A1B2C3", () -> {
		});
		// cancel() stands in for backing out. The next dialog() call is made only to idle the
		// looper before isFinishing is read.
		dialog().cancel();
		dialog();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cheatSheetToastsLabelOnLongPress() {
		LinearLayout screen = new LinearLayout(activity);
		activity.setContentView(screen);
		Button labelled = new Button(activity);
		screen.addView(labelled);
		labelled.setContentDescription("Refresh readings");
		CheatSheet.setup(labelled);
		assertTrue(labelled.performLongClick());
		assertEquals("Refresh readings", ShadowToast.getTextOfLatestToast());

		View unlabelled = new View(activity);
		screen.addView(unlabelled);
		CheatSheet.setup(unlabelled);
		// false means no long-click listener took the press, as expected for a view without a
		// content description.
		assertFalse(unlabelled.performLongClick());
	}
}
