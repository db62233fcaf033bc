#!/usr/bin/env bash
# Does what Android's build tools would, for Maven: puts the AARs' classes on the classpath,
# makes R and the resources apk with aapt, and builds the libtolua stand-in with gcc.
# Usage: prepare-android.sh JAVA_HOME (run by Maven in generate-sources, after copy-dependencies).
set -e
cd "$(dirname "$0")/.."
t=target
res=()
packages=com.ad.adcoresdk
rm -rf $t/aar
for aar in $t/aars/*/*.aar; do
  dir=$t/aar/$(basename "$aar" .aar)
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  # test-scoped AARs (Robolectric's) go with the test classes
  if [ "$(basename "$(dirname "$aar")")" = test ]; then out=$t/test-classes; else out=$t/classes; fi
  mkdir -p $out
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d $out; fi
  done
  # each library's R, as its code reads it, and its resources
  if [ $out = $t/classes ]; then
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  fi
done
mkdir -p $t/generated-sources/r $t/native
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -J $t/generated-sources/r --extra-packages "$packages" -F $t/resources.ap_
gcc -shared -fPIC -I"$1/include" -I"$1/include/linux" stubs/tolua.c -o $t/native/libtolua.so
