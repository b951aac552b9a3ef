#!/usr/bin/env bash
# Makes what an Android build would: the AARs' classes in target/classes, R.java for the app's
# and the libraries' packages, and the resource table that Robolectric loads.
# Usage: android-res.sh TARGET_DIR   (run by Maven in generate-sources)
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
aars=$target/aars
classes=$target/classes
rdir=$target/generated-sources/r
mkdir -p "$aars" "$classes" "$rdir"

# The app's own R packages (aapt writes the same R into each).
app_packages=$(grep -v '^#' "$root/build-tools/r-packages.txt" | tr '\n' ':')

aapt dump resources "$framework" 2>/dev/null | sed -n 's/.*android:attr\/\([A-Za-z_0-9]*\).*/\1/p' | sort -u > "$target/framework-attrs.txt"

res_args=()
rm -rf "$target/support-res"; mkdir -p "$target/support-res"
lib_packages=()
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$aars/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir" 'classes.jar' 'res/*' 'AndroidManifest.xml' 'libs/*.jar' 'assets/*' 2>/dev/null || true
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*' 2>/dev/null || true
    done
    if [ -d "$dir/res" ]; then
      python3 "$root/build-tools/aar-res.py" "$dir/res" "$dir/res-aapt" "$target/framework-attrs.txt"
    fi
    touch "$dir/.done"
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" 2>/dev/null | head -1)
  if [ -d "$dir/res-aapt" ] && [ -n "$(ls -A "$dir/res-aapt")" ]; then
    [ -n "$pkg" ] && lib_packages+=("$pkg")
    # The support library's resources are the older copies of androidx's: androidx's come first and win;
    # the support library's drawables add the names that androidx dropped (its classes still read them).
    case "$name" in
      com.android.support.*|android.arch.*)
        cp -r "$dir"/res-aapt/drawable* "$target/support-res/" 2>/dev/null || true ;;
      *) res_args+=(-S "$dir/res-aapt") ;;
    esac
  fi
done
extra="${app_packages}$(IFS=:; echo "${lib_packages[*]}")"

rm -rf "$rdir"; mkdir -p "$rdir"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${res_args[@]}" -S "$target/support-res" \
  -A "$root/src/main/assets" \
  -I "$framework" \
  --extra-packages "$extra" \
  -J "$rdir" -F "$target/resources.ap_"
# androidx.core reads R.styleable.ColorStateListItem_android_lStar, an attribute this framework lacks (its
# android:lStar was dropped above): the field reads the item's app lStar in its place.
grep -rl "ColorStateListItem_lStar = " "$rdir" | xargs sed -i \
  's/\(public static final int ColorStateListItem_lStar = \([0-9]*\);\)/\1 public static final int ColorStateListItem_android_lStar = \2;/'

# Where Robolectric finds the manifest and the resource table.
mkdir -p "$classes/com/android/tools"
cat > "$classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.android.tiku.chrp
PROPS
