package pe.gob.cytabex.biometric.bioapplet.utils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds at most one OS file lock at a time. Every lock call reuses the same three fields, so only
 * the most recent lock is the one unlockAll releases. Lock files live in java.io.tmpdir.
 */
public class AppletLock {
    /**
     * the logger
     */
    final static Logger logger = Logger.getLogger(Logger.GLOBAL_LOGGER_NAME);
    private String tempDir = System.getProperty("java.io.tmpdir");
    private FileLock lock = null;
    private FileChannel channel = null;
    private RandomAccessFile randomAccessFile = null;
    private String sessionValue;

    /**
     * Crea un nuevo objeto AppletLock.
     */
    public AppletLock(String sessionValue) {
        this.sessionValue = sessionValue;
    }

    /**
     * verifica la existencia de un bloqueo previo.
     *
     * @return true, si existe un bloqueo
     */
    public boolean isLocked() {
        if (lock != null) {
            return true;
        }

        return false;
    }

    /**
     * bloquea la sesión actual.
     *
     * @return true, if successful
     */
    public boolean lockSession() {
        // Each session gets its own file. For example, session "42" locks bioapplet42.lock; a null
        // session value yields bioappletnull.lock.
        File file = new File(tempDir, "bioapplet" + sessionValue + ".lock");
        logger.info("file to lock " + file);
        return lock(file.getPath());
    }

    /**
     * bloquea al applet para que solo haya uno corriendo.
     *
     * @return true, if successful
     */
    public boolean lockGlobal() {
        return lock(new File(tempDir, "bioapplet.lock").getPath());
    }

    /**
     * desbloquea al applet haciendo posible un nuevo bloqueo.
     */
    public void unlockAll() {
        unlock();
    }

    /**
     * desbloquea al applet haciendo posible un nuevo bloqueo.
     */
    private void unlock() {
        // Releases in order: lock, then channel, then file. Each step is caught on its own, so one
        // failure still lets the rest close. The fields are nulled even after a failure, so
        // isLocked reports false afterwards.
        try {
            if (lock != null) {
                lock.release();
            }
        } catch (IOException e) {
            logger.log(Level.WARNING, "No se puede desbloquear el applet", e);
        }

        try {
            if (channel != null) {
                channel.close();
            }
        } catch (IOException e) {
            logger.log(Level.WARNING, "No se puede cerrar el canal de bloqueo del applet", e);
        }

        try {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        } catch (IOException e) {
            logger.log(Level.WARNING, "No se puede desbloquear el applet", e);
        }

        lock = null;
        channel = null;
        randomAccessFile = null;
    }

    /**
     * localiza el archivo según la cadena recibida y procede a bloquear el archivo.
     *
     * @param fileName nombre del bloqueo con ruta
     * @return si el proceso dio OK, regresa true
     */
    private boolean lock(String fileName) {
        try {
            File file = new File(fileName);
            // Mode "rw" creates the file if it is missing. The file and channel stay open while
            // locked, because closing the channel releases the lock.
            randomAccessFile = new RandomAccessFile(file, "rw");
            channel = randomAccessFile.getChannel();

            try {
                // tryLock never blocks. It returns null when another process holds the file, and
                // throws OverlappingFileLockException when this JVM already holds an overlapping
                // lock on it.
                lock = channel.tryLock();
            } catch (OverlappingFileLockException e) {
                logger.log(Level.SEVERE, "No se puede bloquear el archivo, mismo browser?", e);
            }

            if (lock != null) {
                return true;
            }

            return false;
        } catch (IOException e) {
            logger.log(Level.WARNING, "No se puede desbloquear el applet", e);
            return false;
        }
    }
}
