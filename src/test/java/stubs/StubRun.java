package stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Starts a program as the README does (stubs/run) with the test driver around the applet host,
 * on a fresh copy of the registry data, and collects its standard output until a line contains
 * the awaited text, the program ends or the time runs out; then ends it.
 */
public class StubRun {

    public final Path registry;
    public final Map<String, String> env;
    final ProcessBuilder builder;

    public StubRun(String... args) throws IOException {
        registry = Files.createTempFile("registry", ".reg");
        Files.copy(new File("target/stubs/registry.reg").toPath(), registry, StandardCopyOption.REPLACE_EXISTING);
        List<String> command = new ArrayList<>();
        command.add("stubs/run");
        command.addAll(List.of(args));
        builder = new ProcessBuilder(command).redirectErrorStream(true);
        env = builder.environment();
        env.put("SECURITY_REG_FILE", registry.toString());
        env.put("HOST_MAIN", "stubs.AppletDriver");
        env.put("EXTRA_CP", new File("target/test-classes").getAbsolutePath());
    }

    /** Registry data of this run, with its text replaced. */
    public StubRun replaceInRegistry(String text, String replacement) throws IOException {
        Files.writeString(registry, Files.readString(registry).replace(text, replacement));
        return this;
    }

    public String until(String awaited, String script) throws Exception {
        return start(script).until(awaited);
    }

    public Running start(String script) throws IOException {
        env.put("DRIVER_SCRIPT", script);
        return new Running(builder.start());
    }

    public static class Running {
        final Process process;
        final BufferedReader out;
        final StringBuilder output = new StringBuilder();

        Running(Process process) {
            this.process = process;
            this.out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        }

        Thread reader;

        /** Reads until a line contains the awaited text (or the end, or 3 minutes), then ends the program. */
        public String until(String awaited) throws Exception {
            String output = await(awaited);
            stop();
            reader.join(5000);
            return output;
        }

        /** Reads until a line contains the awaited text, the end, or 3 minutes. */
        public String await(String awaited) throws Exception {
            long end = System.currentTimeMillis() + 180_000;
            if (reader == null) {
                reader = new Thread(this::read);
                reader.start();
            }
            while (System.currentTimeMillis() < end && reader.isAlive()) {
                synchronized (output) {
                    if (awaited != null && output.indexOf(awaited) >= 0) {
                        break;
                    }
                }
                Thread.sleep(200);
            }
            synchronized (output) {
                return output.toString();
            }
        }

        void read() {
            try {
                for (String line; (line = out.readLine()) != null;) {
                    synchronized (output) {
                        output.append(line).append('\n');
                    }
                }
            } catch (IOException e) {
                // the program ended
            }
        }

        /** Ends the program and the stand-ins it started, and waits for them to end. */
        public void stop() {
            List<ProcessHandle> all = new ArrayList<>(process.descendants().toList());
            all.add(process.toHandle());
            all.forEach(ProcessHandle::destroy);
            for (ProcessHandle p : all) {
                try {
                    p.onExit().get(20, java.util.concurrent.TimeUnit.SECONDS);
                } catch (Exception e) {
                    p.destroyForcibly();
                }
            }
        }
    }
}
