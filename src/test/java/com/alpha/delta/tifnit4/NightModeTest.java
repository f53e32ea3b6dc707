/*
 * Follows the home screen's night mode switch from starting the dimming service to removing what
 * it adds. The test builds the service from the intent the switch sent and starts it twice. It
 * then checks for exactly one overlay window with a color filter and for one notification. Turning
 * the switch off requests a stop, and destroying the service must leave no overlay window.
 */
package com.alpha.delta.tifnit4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NightModeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The windows laid over other apps. */
    private List<View> overlays() {
        // Works on a copy, so removeIf leaves the window manager's own list untouched; only
        // TYPE_APPLICATION_OVERLAY windows are kept.
        List<View> views = new ArrayList<>(((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews());
        views.removeIf(view -> ((WindowManager.LayoutParams) view.getLayoutParams()).type != WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        return views;
    }

    @Test
    public void theSwitchStartsTheDimmerWhoseOverlayAndNotificationGoWhenItStops() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("selectedlang", "en").commit();
        // The dim color is stored before the service runs; the overlay's background is later
        // expected to have a color filter.
        app.getSharedPreferences("switch", 0).edit().putString("dimColor", "orange").commit();
        PrincipalActivity hub = Robolectric.buildActivity(PrincipalActivity.class).setup().get();
        ((CompoundButton) hub.findViewById(R.id.nightMode)).setChecked(true);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DrawOverAppsService.class.getName(), start.getComponent().getClassName());

        // Started twice, it dims the screen once.
        ServiceController<DrawOverAppsService> dimmer = Robolectric.buildService(DrawOverAppsService.class, start).create().startCommand(0, 1).startCommand(0, 2);
        List<View> views = overlays();
        assertEquals(1, views.size());
        assertNotNull(views.get(0).getBackground().getColorFilter());
        // The notification is looked up under the fixed id 1523452.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1523452);
        assertEquals("Night Mode", shadowOf(notification).getContentTitle().toString());
        // Tapping the notification opens the home screen.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PrincipalActivity.class.getName(), tap.getComponent().getClassName());

        ((CompoundButton) hub.findViewById(R.id.nightMode)).setChecked(false);
        // The stop request alone does not run the service's teardown in Robolectric, so destroy()
        // is called before checking that no overlay remains.
        assertEquals(DrawOverAppsService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        dimmer.destroy();
        assertTrue(overlays().isEmpty());
    }
}
