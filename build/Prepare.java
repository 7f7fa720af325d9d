// Build step (run by the pom before compiling): turns the androidx 1.0.0 libraries back into the support library's
// android.support.* names with jetifier, takes each library's classes into the class path and its res/ to aapt,
// runs aapt for R and the resources package, and writes the test config through which Robolectric finds the app.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class Prepare {
    public static void main(String[] args) throws Exception {
        // args[0] is the project directory; every path below is derived from it or its target
        // folder.
        File base = new File(args[0]).getAbsoluteFile(), target = new File(base, "target");
        File aars = new File(target, "aars"), jetified = new File(target, "jetified");
        File classes = new File(target, "classes"), testClasses = new File(target, "test-classes");
        jetified.mkdirs();
        Set<FileMapping> mappings = new HashSet<>();
        List<File> libraries = new ArrayList<>();
        // requireNonNull makes a missing aars folder fail here, since listFiles returns null for
        // it.
        for (File f : Objects.requireNonNull(aars.listFiles())) {
            // Only non-test androidx libraries are rewritten; the list keeps the path of the
            // rewritten copy, which has the same file name, so later steps read that copy.
            if (f.getName().startsWith("androidx.") && !testOnly(f)) {
                File to = new File(jetified, f.getName());
                mappings.add(new FileMapping(f, to));
                libraries.add(to);
            } else {
                libraries.add(f);
            }
        }
        // One jetifier run converts all mappings; the copies under jetified exist only after this
        // call, so it must precede the loop below.
        Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), true, true, true, false, false, null)
                .transform2(mappings, false, false);

        File resRoot = new File(target, "aar-res");
        // The app's own manifest and res come first; each library's res is appended in the loop,
        // and the output options after it.
        List<String> command = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", new File(base, "src/main/AndroidManifest.xml").getPath(), "-S", new File(base, "src/main/res").getPath(),
                "-I", "/usr/share/android-framework-res/framework-res.apk"));
        // Library package names, later passed so aapt writes an R class for each of them.
        List<String> packages = new ArrayList<>();
        for (File lib : libraries) {
            // Test-only libraries go to test-classes and add no res folder and no package.
            boolean testOnly = testOnly(lib);
            File into = testOnly ? testClasses : classes;
            // A plain jar holds only classes, so it is unpacked whole and the aar handling is
            // skipped.
            if (lib.getName().endsWith(".jar")) {
                unzip(new FileInputStream(lib), into);
                continue;
            }
            // Entry names keep their res/ prefix, so files land in aar-res/<aar name>/res, which
            // is the folder checked below.
            File res = new File(resRoot, lib.getName());
            try (ZipFile zip = new ZipFile(lib)) {
                for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                    ZipEntry entry = e.nextElement();
                    if (entry.getName().equals("classes.jar")) {
                        unzip(zip.getInputStream(entry), into);
                    } else if (entry.getName().startsWith("res/") && !entry.isDirectory()) {
                        copy(zip.getInputStream(entry), new File(res, entry.getName()));
                    } else if (entry.getName().equals("AndroidManifest.xml") && !testOnly) {
                        // Only the first package attribute in the manifest is taken; a manifest
                        // without one adds nothing.
                        String manifest = new String(readAll(zip.getInputStream(entry)), "UTF-8");
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                        if (m.find()) packages.add(m.group(1));
                    }
                }
            }
            // An aar with no resource files adds no -S option.
            if (new File(res, "res").isDirectory() && !testOnly) {
                command.add("-S");
                command.add(new File(res, "res").getPath());
            }
        }
        File generated = new File(target, "generated-sources/r"), apk = new File(target, "resources.ap_");
        generated.mkdirs();
        // -J is the folder for the R sources and -F the resources package Robolectric loads.
        command.addAll(Arrays.asList("--extra-packages", String.join(":", packages), "-J", generated.getPath(), "-F", apk.getPath()));
        // inheritIO sends aapt's output to the build log; a nonzero exit stops the build.
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // the app's Manifest class (its custom permission) is checked in with the sources
        new File(generated, "com/beltato/xylive/Manifest.java").delete();

        // Written under test-classes so the file is on the test class path.
        File config = new File(testClasses, "com/android/tools/test_config.properties");
        config.getParentFile().mkdirs();
        try (Writer w = new OutputStreamWriter(new FileOutputStream(config), "UTF-8")) {
            w.write("android_merged_manifest=" + new File(base, "src/main/AndroidManifest.xml").getPath() + "\n");
            w.write("android_resource_apk=" + apk.getPath() + "\n");
            w.write("android_custom_package=com.beltato.xylive\n");
        }
    }

    /** androidx.test's monitor, which Robolectric needs, keeps its own names and goes to the test class path only. */
    static boolean testOnly(File lib) {
        // Matched by name prefix, so it gives the same answer for an aar and its jetified copy,
        // which keeps the name.
        return lib.getName().startsWith("androidx.test.") || lib.getName().startsWith("androidx.tracing.");
    }

    /**
     * Copies each file entry into the folder; Files.write truncates an existing file, so a later
     * library overwrites a class of the same name.
     */
    static void unzip(InputStream in, File into) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                // copy reads the ZipInputStream only to the end of the current entry, so the next
                // getNextEntry continues with the following one. META-INF entries are left out.
                if (!e.isDirectory() && !e.getName().startsWith("META-INF/")) copy(zip, new File(into, e.getName()));
            }
        }
    }

    static void copy(InputStream in, File to) throws IOException {
        // Creates missing parent folders first; the target must have a parent.
        to.getParentFile().mkdirs();
        Files.write(to.toPath(), readAll(in));
    }

    /**
     * Reads the whole stream into memory and leaves it open for the caller to close.
     */
    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
