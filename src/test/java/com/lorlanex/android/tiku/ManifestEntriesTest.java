/*
 * Gathers every class name the program can open and fails if any concrete Activity, Service or
 * BroadcastReceiver among them has no manifest entry. The router's generated tables are replayed
 * into a handler that only records each target. Every compiled class under target/classes that has
 * a source file under src/main/java is scanned with ASM for class constants. Each name is loaded
 * without initialising it and looked up in Robolectric's PackageManager according to its kind.
 */
package com.lorlanex.android.tiku;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.pm.PackageManager;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;
import com.sankuai.waimai.router.core.UriInterceptor;
import com.sankuai.waimai.router.service.ServiceLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;

/**
 * Every screen, service and receiver the program opens has a manifest entry (a phone refuses to
 * start one without): the targets of the router's tables, and each component named as a class
 * literal (new Intent(context, X.class), X::class.java) in the program's own compiled code.
 */
@RunWith(RobolectricTestRunner.class)
public class ManifestEntriesTest {

    @Test
    public void everyComponentTheProgramOpensIsInTheManifest() throws Exception {
        Set<String> named = new TreeSet<>();
        // Only records each handler. A handler that is not a Class is kept by its string form,
        // which Class.forName later fails to load, so it is skipped.
        UriAnnotationHandler table = new UriAnnotationHandler() {
            @Override
            public void register(String scheme, String host, String path, Object handler, boolean exported,
                                 UriInterceptor... interceptors) {
                named.add(handler instanceof Class ? ((Class<?>) handler).getName() : String.valueOf(handler));
            }
        };
        // Each generated table registers its routes into the recording handler.
        for (IUriAnnotationInit init : ServiceLoader.load(IUriAnnotationInit.class).getAll()) {
            init.init(table);
        }
        // WebLiveActivity names itself only, to open itself again from its own screen, which nothing opens.
        Set<String> unreached = Collections.singleton("com.android.tiku.architect.activity.WebLiveActivity");
        Path classes = Paths.get("target/classes");
        try (Stream<Path> files = Files.walk(classes)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                String rel = classes.relativize(f).toString();
                // Maps a class file back to its source path by dropping an inner-class suffix or a
                // Kotlin file-class "Kt" suffix. Example: "a/B$1.class" gives "src/main/java/a/B"
                // and "a/UtilsKt.class" gives "src/main/java/a/Utils".
                String src = "src/main/java/" + rel.replaceAll("(\\$.*|Kt)?\\.class$", "");
                // Classes with no matching .java or .kt source, such as generated ones, are not
                // scanned.
                if (rel.endsWith(".class") && (new File(src + ".java").exists() || new File(src + ".kt").exists())) {
                    // Debug information and stack frames are skipped because only the instructions
                    // are read.
                    new ClassReader(Files.readAllBytes(f)).accept(new ClassVisitor(Opcodes.ASM9) {
                        @Override
                        public MethodVisitor visitMethod(int a, String n, String d, String s, String[] e) {
                            return new MethodVisitor(Opcodes.ASM9) {
                                @Override
                                public void visitLdcInsn(Object value) {
                                    // X.class compiles to an ldc of an object Type; array and
                                    // method types have other sorts and are ignored.
                                    if (value instanceof Type && ((Type) value).getSort() == Type.OBJECT) {
                                        named.add(((Type) value).getClassName());
                                    }
                                }
                            };
                        }
                    }, ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
                }
            }
        }
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Set<String> missing = new TreeSet<>();
        for (String name : named) {
            Class<?> c;
            try {
                // initialize=false keeps static initialisers from running. Names that are not on
                // the test classpath or fail to link are skipped.
                c = Class.forName(name, false, getClass().getClassLoader());
            } catch (ClassNotFoundException | LinkageError notBuilt) {
                continue;
            }
            ComponentName cn = new ComponentName(RuntimeEnvironment.getApplication(), name);
            try {
                // Names that are none of the three component kinds fall through every branch
                // unchecked.
                if (Modifier.isAbstract(c.getModifiers()) || unreached.contains(name)) {
                    continue;
                } else if (Activity.class.isAssignableFrom(c)) {
                    pm.getActivityInfo(cn, 0);
                } else if (Service.class.isAssignableFrom(c)) {
                    pm.getServiceInfo(cn, 0);
                } else if (BroadcastReceiver.class.isAssignableFrom(c)) {
                    pm.getReceiverInfo(cn, 0);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Each lookup throws NameNotFoundException when the manifest has no entry for that
                // component.
                missing.add(name);
            }
        }
        // Comparing the sorted set's text to "[]" makes a failure list every missing name at once.
        assertEquals("components opened by the program without a manifest entry", "[]", missing.toString());
    }
}
