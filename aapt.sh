#!/bin/sh
# generate-sources: AAR classes into target/classes, stubs/ Java into the sources, R.java and resources.ap_ by aapt
set -e
cd "$(dirname "$0")"
mkdir -p target/classes target/generated-sources/r
cp -r stubs/com target/generated-sources/r/
S= P=
for a in target/aar/*.aar; do
  d=${a%.aar}
  unzip -qo "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d target/classes; fi
  if [ -d "$d/res" ]; then
    S="$S -S $d/res"
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${P#:}" \
  -J target/generated-sources/r -F target/resources.ap_
