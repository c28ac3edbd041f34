#!/usr/bin/env bash
# Android build steps Maven has no plugin for (run in generate-sources):
# unpack the AARs' classes onto the class path, run Debian's aapt for R and
# the resource APK, and tell Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# Extracts an AAR's classes.jar and libs/*.jar (without META-INF) into $2.
unpack() {
  local aar=$1 out=$2 dir=${1%.aar}
  [ -f "$dir/.done" ] && [ "$dir/.done" -nt "$aar" ] && return 0
  rm -rf "$dir" && mkdir -p "$dir" "$out"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -q -o "$jar" -x 'META-INF/*' -d "$out" || [ $? -eq 11 ]
  done
  touch "$dir/.done"
}
for aar in $T/aar/main/*.aar; do unpack "$aar" $T/classes; done
for aar in $T/aar/test/*.aar; do [ -f "$aar" ] && unpack "$aar" $T/test-classes; done

# R for the app and every library package, and the resource APK.
mkdir -p $T/generated-sources/aapt $T/android
res=(-S src/main/res) pkgs=()
for dir in $T/aar/main/*/; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
stamp=$T/android/resources.ap_
if [ ! -f $stamp ] || [ -n "$(find src/main/res src/main/AndroidManifest.xml ${assets[1]:-} -newer $stamp -print -quit)" ]; then
  extra=$(IFS=:; echo "${pkgs[*]}")
  aapt package -f --auto-add-overlay -m -M src/main/AndroidManifest.xml -I $FRAMEWORK \
    "${res[@]}" "${assets[@]}" --extra-packages "$extra" \
    -J $T/generated-sources/aapt -F $stamp
fi

# Robolectric's binary resource mode reads this from the test class path.
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(readlink -f $stamp)
android_custom_package=club.brivoza.learn.words
PROPS

# The native library's stand-in (stubs/jni), loaded by the app as "brivoza".
mkdir -p $T/native
if [ ! -f $T/native/libbrivoza.so ] || [ stubs/jni/bridge.c -nt $T/native/libbrivoza.so ]; then
  jdk=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
  gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" -o $T/native/libbrivoza.so stubs/jni/bridge.c
fi
