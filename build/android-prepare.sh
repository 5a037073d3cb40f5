#!/usr/bin/env bash
# Unpacks the Android libraries (AARs, the pull-to-refresh apklib), puts their classes on the
# class path, and runs Debian's aapt over the app's res and the libraries' res to make R and
# the resource apk that Robolectric reads.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
libs=$target/android-libs
gen=$target/generated-sources/android
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$libs/test/classes" "$gen/r" "$gen/apklib" "$gen/test-config/com/android/tools" "$target/tmp"

pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }

res_args=(-S "$base/src/main/res")
packages=()
for lib in "$libs"/main/*.aar "$libs"/main/*.apklib; do
  [ -e "$lib" ] || continue
  dir=$libs/unpacked/$(basename "$lib")
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$lib" -d "$dir"
  fi
  case "$lib" in
    *.aar)
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$target/classes"; fi
      done
      rm -rf "$target/classes/META-INF" ;;
    *.apklib)
      cp -r "$dir"/src/. "$gen/apklib/" ;;
  esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  if [ -f "$dir/AndroidManifest.xml" ]; then packages+=("$(pkg_of "$dir/AndroidManifest.xml")"); fi
done
for lib in "$libs"/test/*.aar; do
  [ -e "$lib" ] || continue
  dir=$libs/unpacked-test/$(basename "$lib")
  [ -d "$dir" ] || { mkdir -p "$dir" && unzip -q -o "$lib" -d "$dir"; }
  if [ -e "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$libs/test/classes"; fi
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -v '^com\.dravivan\.manage$' | paste -sd: -)
asset_args=()
[ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -J "$gen/r" -F "$target/resources.ap_" "${res_args[@]}" "${asset_args[@]}" \
  --extra-packages "$extra"

cat > "$gen/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.dravivan.manage
PROPS
