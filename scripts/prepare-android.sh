#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AndroidX/Material AARs, puts their
# classes on the compile class path (target/classes), links all resources with Debian's aapt
# into R.java and target/resources.ap_, and writes Robolectric's test_config.properties.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/aar-x" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res_args=()
pkgs=()
for aar in "$t"/aars/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  d="$t/aar-x/$name"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qq -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qq -o "$d/classes.jar" -d "$t/classes" -x 'META-INF/*' 2>/dev/null || true
    # Kotlin finds an AAR's top-level functions (e.g. core-ktx's Bitmap.scale) only through its module file.
    [ -f "$d/classes.jar" ] && unzip -qq -o "$d/classes.jar" 'META-INF/*.kotlin_module' -d "$t/classes" 2>/dev/null || true
    for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qq -o "$j" -d "$t/classes" -x 'META-INF/*' 2>/dev/null || true; done
    # Debian's aapt reads <id name="x"/> only in the older form <item type="id" name="x"/>.
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
  fi
  # Kotlin finds an AAR's top-level functions (core-ktx's View.isVisible…) through its .kotlin_module.
  [ -f "$d/classes.jar" ] && unzip -qq -o "$d/classes.jar" 'META-INF/*.kotlin_module' -d "$t/classes" 2>/dev/null || true
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # androidx.cardview's R is checked in with fixed ids (pinned in res/values/public.xml).
  if [ -n "$p" ] && [ "$p" != "androidx.cardview" ]; then pkgs+=("$p"); fi
done
# R packages that the project's own code imports besides its own.
pkgs+=(com.zenrovel.sdk.cashbutton)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
rm -rf "$t/generated-sources/r"/*
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$fw" \
  -S "$base/src/main/res" "${res_args[@]}" -A "$base/src/main/assets" \
  -J "$t/generated-sources/r" --extra-packages "$extra" \
  -F "$t/resources.ap_"
# Manifest.java is checked in; aapt writes a copy into every package once the manifest declares a
# <permission>, so those copies are dropped.
find "$t/generated-sources/r" -name Manifest.java -delete
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.solnezo.gomaudio
P
