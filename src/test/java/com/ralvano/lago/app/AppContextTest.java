/*
 * Robolectric tests of the Application object as Android builds it from the manifest. One test
 * checks the state it sets up at start; the other checks how it picks a template language from the
 * default locale.
 */
package com.ralvano.lago.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvano.lago.app.util.RegionParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Application as Android starts it from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

    @Test
    public void startsWithErrorMessagesRegionsImageLoaderAndLocationClient() throws Exception {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        assertSame(app, AppContext_.getInstance());
        assertFalse(AppContext.errorMessages.isEmpty());
        for (String message : AppContext.errorMessages.values()) {
            assertFalse(message.isEmpty());
        }
        // The loop waits up to 100 × 50 ms, about 5 s, for RegionParser.countries to be filled
        // before asserting on it.
        for (int i = 0; i < 100 && (RegionParser.countries == null || RegionParser.countries.isEmpty()); i++) {
            Thread.sleep(50);
        }
        assertFalse(RegionParser.countries.isEmpty());
        assertTrue(ImageLoader.getInstance().isInited());
        assertNotNull(app.locationClient);
        // The emoji map must hold exactly 32 entries.
        assertEquals(32, app.getEmojiMap().size());
    }

    @Test
    public void templatesFollowTheDeviceLanguage() {
        // The default locale is process-wide, so it is saved and restored in finally to keep later
        // tests on the device locale.
        java.util.Locale device = java.util.Locale.getDefault();
        try {
            // The US locale must map to EN and the CHINA locale to CN.
            java.util.Locale.setDefault(java.util.Locale.US);
            assertEquals(com.ralvano.lago.app.enums.Language.EN, AppContext.getLanguage());
            java.util.Locale.setDefault(java.util.Locale.CHINA);
            assertEquals(com.ralvano.lago.app.enums.Language.CN, AppContext.getLanguage());
        } finally {
            java.util.Locale.setDefault(device);
        }
    }
}
