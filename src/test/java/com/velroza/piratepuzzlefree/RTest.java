/*
 * Under Robolectric at SDK 35, these tests read the app's resources and manifest through the
 * application context and check them against the generated R class by reflection. One test checks
 * that each R id resolves back to its own type and name. Another checks the manifest's identity
 * attributes and the launcher icon's two layers. The last inflates each drawable and reads each
 * raw resource to its end.
 */
package com.velroza.piratepuzzlefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.res.Resources;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Checks that the app's resources and manifest, as the host loads them, match R.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RTest
{
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    @Test
    public void everyIdNamesItsResource() throws Exception
    {
        for (Class<?> type : R.class.getClasses())
        {
            for (Field f : type.getFields())
            {
                // R fields are static, so they are read with a null receiver.
                int id = f.getInt(null);
                // The nested class name, such as drawable, must equal the type name the resource
                // table gives for the id.
                assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
                assertEquals(f.getName(), res.getResourceEntryName(id));
            }
        }
    }

    @Test
    public void manifestGivesIdentity() throws Exception
    {
        var app = context.getApplicationInfo();
        assertEquals(R.string.app_name, app.labelRes);
        assertEquals(R.mipmap.ic_launcher, app.icon);
        assertEquals(R.drawable.banner, app.banner);
        assertEquals(R.xml.network_security_config, app.networkSecurityConfigRes);
        var icon = res.getXml(R.mipmap.ic_launcher);
        String android = "http://schemas.android.com/apk/res/android";
        icon.next();
        icon.nextTag();
        assertEquals("adaptive-icon", icon.getName());
        icon.nextTag();
        assertEquals(R.color.ic_launcher_background, icon.getAttributeResourceValue(android, "drawable", 0));
        // Two steps pass the background's end tag to reach the foreground's start tag, so the icon
        // XML must keep this element order.
        icon.nextTag();
        icon.nextTag();
        // The default of 0 makes a missing attribute fail the comparison.
        assertEquals(R.mipmap.ic_launcher_foreground, icon.getAttributeResourceValue(android, "drawable", 0));
    }

    @Test
    public void artAndAssetsLoad() throws Exception
    {
        for (Field f : R.drawable.class.getFields())
        {
            assertNotNull(f.getName(), context.getDrawable(f.getInt(null)));
        }
        for (Field f : R.raw.class.getFields())
        {
            try (InputStream in = res.openRawResource(f.getInt(null)))
            {
                // Reading every byte makes an unreadable resource throw and fail the test, and
                // try-with-resources closes the stream.
                in.readAllBytes();
            }
        }
    }
}
