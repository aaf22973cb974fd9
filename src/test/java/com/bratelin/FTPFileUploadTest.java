package com.bratelin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.bratelin.interfaces.FTPUploadInterface;
import com.bratelin.server.communication.FTPFileUpload;

import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FTPFileUploadTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Thread-safe because callbacks may be logged off the test thread.
     */
    private final List<String> log = new CopyOnWriteArrayList<>();
    private FtpServer server;
    private File stored;

    @Before
    public void startServer() throws Exception {
        File home = folder.newFolder("home");
        // The upload should land at home/dir/name-on-server; dir is created up front because the
        // remote directory must already exist.
        stored = new File(home, "dir/name-on-server");
        stored.getParentFile().mkdir();
        BaseUser user = new BaseUser();
        user.setName("user");
        user.setPassword("secret");
        user.setHomeDirectory(home.getAbsolutePath());
        user.setAuthorities(List.<Authority>of(new WritePermission()));
        FtpServerFactory factory = new FtpServerFactory();
        factory.setUserManager(new PropertiesUserManagerFactory().createUserManager());
        factory.getUserManager().save(user);
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        // Port 21 is the standard FTP port, and the FTPFileUpload constructor is given no port.
        listener.setPort(21);
        factory.addListener("default", listener.createListener());
        server = factory.createServer();
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void upload(String password, String localFile, String directory) throws Exception {
        log.clear();
        // Constructing FTPFileUpload starts the upload; the callbacks are the only signal of its
        // outcome.
        new FTPFileUpload("127.0.0.1", "user", password, localFile, "name-on-server", directory,
                new FTPUploadInterface() {
                    public void ftpUpladStarted() { log.add("started"); }
                    public void ftpUploadFinished() { log.add("finished"); }
                    public void ftpUploadErrro() {
                        // Logs the thread too, so the expected "error" proves the failure is
                        // reported on the main thread.
                        log.add(Looper.myLooper() == Looper.getMainLooper() ? "error" : "error off main thread");
                    }
                });
        // Each outcome is "started" plus one of finished or error, hence two entries.
        MainLooper.idleUntil(() -> log.size() == 2);
    }

    @Test
    public void uploadsFileUnderItsNameOnServer() throws Exception {
        File local = folder.newFile("local.bin");
        // A zero byte, 0xff and a CR LF pair would be altered by an ASCII-mode transfer, so a
        // byte-exact match shows the file went as binary.
        byte[] bytes = {0, 1, 2, (byte) 0xff, '\r', '\n', 'x'};
        Files.write(local.toPath(), bytes);
        upload("secret", local.getPath(), "dir");
        assertEquals(List.of("started", "finished"), log);
        assertArrayEquals(bytes, Files.readAllBytes(stored.toPath()));
    }

    @Test
    public void missingLocalFileReportsErrorOnMainThreadInsteadOfFinished() throws Exception {
        upload("secret", new File(folder.getRoot(), "missing").getPath(), "dir");
        assertEquals(List.of("started", "error"), log);
    }

    @Test
    public void rejectedLoginOrDirectoryReportsErrorAndStoresNothing() throws Exception {
        File local = folder.newFile("local.txt");
        upload("wrong", local.getPath(), "dir");
        assertEquals(List.of("started", "error"), log);
        // The directory missing-dir does not exist on the server, so changing into it fails.
        upload("secret", local.getPath(), "missing-dir");
        assertEquals(List.of("started", "error"), log);
        assertFalse(stored.exists());
        // The file must not be stored in the home directory either, so a failed directory change
        // does not fall back to uploading there.
        assertFalse(new File(stored.getParentFile().getParentFile(), "name-on-server").exists());
    }
}
