/*
 * Tests copying an input stream to a file, and IntentUtils' check of whether a broadcast intent
 * has a receiver.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.receivers.IntentUtils;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Test
    public void copiesAStreamToAFile() throws Exception {
        // 3000 bytes cycle through all 256 byte values as the cast wraps, so a dropped or
        // reordered chunk changes the contents.
        byte[] bytes = new byte[3000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        File file = File.createTempFile("copy", ".bin");
        FileUtils.INSTANCE.copyStreamToFile(new ByteArrayInputStream(bytes), file);
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aBroadcastIsHandledOnlyWhenAReceiverIsDeclared() {
        Context context = RuntimeEnvironment.getApplication();
        // An explicit component naming the receiver class is expected to resolve, while a bare
        // action that nothing registers for is not.
        Intent declared = new Intent().setComponent(new ComponentName(context,
                "xyz.fenvaria.messenger.shared.receiver.MmsSentReceiver"));
        assertTrue(IntentUtils.canHandleBroadcast(context, declared));
        assertFalse(IntentUtils.canHandleBroadcast(context, new Intent("app.test.NOBODY_LISTENS")));
    }
}
