package com.kernal.plateid;

import android.os.Handler;
import android.os.Looper;

import com.solrato.laolv.AppTestSupport;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * WriteToPCTask uploads each file of a folder to httpPath, here a loopback server that only
 * records what it receives (test scaffolding).
 */
public class WriteToPCTaskTest extends AppTestSupport {

    @Test
    public void uploadsEveryFileOfTheFolder() throws Exception {
        List<String[]> received = Collections.synchronizedList(new ArrayList<>());
        HttpServer pc = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        pc.createContext("/upload", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            received.add(new String[]{URLDecoder.decode(exchange.getRequestURI().getRawQuery(), "UTF-8"),
                    body.toString("UTF-8")});
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        pc.start();
        File folder = Files.createTempDirectory("plates").toFile();
        try {
            Files.write(new File(folder, "a.txt").toPath(), "沪A12345".getBytes(StandardCharsets.UTF_8));
            Files.write(new File(folder, "b.txt").toPath(), "京B67890".getBytes(StandardCharsets.UTF_8));
            File sub = new File(folder, "sub");
            sub.mkdir();
            Files.write(new File(sub, "c.txt").toPath(), "粤C13579".getBytes(StandardCharsets.UTF_8));
            WriteToPCTask.httpPath = "http://127.0.0.1:" + pc.getAddress().getPort() + "/upload?fileName=";
            List<Integer> codes = new ArrayList<>();
            Handler handler = new Handler(Looper.getMainLooper(), msg -> codes.add(msg.what));

            new WriteToPCTask(app, handler).execute(folder.getAbsolutePath(), "识别结果", "顺丰车队", "P-01");
            idleUntil("upload reported", () -> !codes.isEmpty());

            assertEquals(Collections.singletonList(1), codes);
            assertEquals(3, received.size());
            String query = "fileName=" + folder.getName() + "&txtcontent=识别结果&companyName=顺丰车队&productType=P-01";
            assertEquals(query, received.get(0)[0]);
            assertEquals(query, received.get(1)[0]);
            assertEquals(query, received.get(2)[0]);
            assertEquals(new HashSet<>(Arrays.asList("沪A12345", "京B67890", "粤C13579")),
                    new HashSet<>(Arrays.asList(received.get(0)[1], received.get(1)[1], received.get(2)[1])));
        } finally {
            pc.stop(0);
            for (File file : folder.listFiles()) {
                for (File inner : file.isDirectory() ? file.listFiles() : new File[0]) {
                    inner.delete();
                }
                file.delete();
            }
            folder.delete();
        }
    }
}
