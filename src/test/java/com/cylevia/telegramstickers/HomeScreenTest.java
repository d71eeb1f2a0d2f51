package com.cylevia.telegramstickers;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void launcherActivityShowsHomeLayout() {
        StickersForTelegramHomeScreen home = Robolectric.setupActivity(StickersForTelegramHomeScreen.class);
        assertNotNull(home.findViewById(R.id.banner_container));
        assertNotNull(home.findViewById(R.id.setting_button));
        assertNotNull(home.findViewById(R.id.start_button));
    }
}
