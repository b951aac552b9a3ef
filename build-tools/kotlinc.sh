#!/usr/bin/env bash
# Compiles the Kotlin, with the Java beside it as sources, by kotlinc in its own JVM, as build-tools/grow.py does.
# kotlinc writes into a folder of its own and the classes are then copied into target/classes: with its output
# folder on its class path it cannot reach the nested classes of the AARs' classes there
# (e.g. TaskStackBuilder.SupportParentable), and neither can the kotlin-maven-plugin.
# Usage: kotlinc.sh TARGET_DIR CLASS_PATH SOURCE_DIR...   (run by Maven in compile)
set -euo pipefail
target=$1
classpath=$2
shift 2
out=$target/kotlin-classes
rm -rf "$out"
java -Xmx4g -cp "$target/kotlinc/*" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -nowarn \
  -jvm-target 17 -module-name chrp -d "$out" -cp "$target/classes:$classpath" "$@"
cp -r "$out/." "$target/classes/"
