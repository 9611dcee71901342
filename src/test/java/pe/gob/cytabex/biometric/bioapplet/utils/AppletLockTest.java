/*
 * Checks that AppletLock puts its lock file inside java.io.tmpdir when that path has no trailing
 * separator.
 */
package pe.gob.cytabex.biometric.bioapplet.utils;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AppletLockTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // el bloqueo queda dentro del directorio temporal aunque su ruta no termine en separador
    @Test
    public void bloqueaDentroDelDirectorioTemporal() throws Exception {
        File dir = tmp.newFolder("temporal");
        String original = System.getProperty("java.io.tmpdir");
        AppletLock lock;
        // The property is changed only around the constructor and restored in finally. So the lock
        // must take its directory when it is built, and other tests still see the real value.
        System.setProperty("java.io.tmpdir", dir.getPath());
        try {
            lock = new AppletLock("123");
        } finally {
            System.setProperty("java.io.tmpdir", original);
        }
        assertTrue(lock.lockSession());
        lock.unlockAll();
        // The file remains after unlockAll. Its name joins the bioapplet prefix, the id 123 and
        // the .lock suffix.
        assertTrue(new File(dir, "bioapplet123.lock").exists());
    }
}
