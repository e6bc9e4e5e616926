#!/bin/bash
# Build step (generate-sources): unpacks the AARs (their classes.jar into target/classes, test AARs into
# target/test-classes), adapts AAR resources that aapt v1 can't read, and runs aapt over src/main/res, src/main/assets and
# the AARs' res: R for the manifest package, every AAR package and every own package whose code uses R
# (under target/generated-sources/r/aapt), and target/res.apk, which Robolectric loads.
# usage (from the project dir): bash android-res.sh <target dir>
set -euo pipefail
T=$1
FW=/usr/share/android-framework-res/framework-res.apk
OWN=$(paste -sd: src/main/res-packages.txt)
rm -rf "$T/aar" "$T/generated-sources/r"; mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r/aapt"
for f in "$T"/aar-files/*.aar; do
  d="$T/aar/$(basename "$f" .aar)"; unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
  done
done
for f in "$T"/aar-test-files/*.aar; do
  if [ -f "$f" ]; then unzip -p "$f" classes.jar > "$T/t.jar"; unzip -qo "$T/t.jar" -d "$T/test-classes"; rm "$T/t.jar"; fi
done
# aapt v1 can't read <id name=".."/>, a format on an android: attr inside declare-styleable, or a forward "@id/x"
sed -i -E -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' "$T"/aar/*/res/values*/*.xml
sed -i -e 's#"@id/#"@+id/#g' "$T"/aar/*/res/layout*/*.xml
S=(); PKGS=()
for d in "$T"/aar/*/; do
  if [ -d "$d/res" ]; then S+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then PKGS+=("$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}"):$OWN
aapt package -f -m -J "$T/generated-sources/r/aapt" -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" -A src/main/assets \
  --auto-add-overlay --extra-packages "$EXTRA" -I "$FW" -F "$T/res.apk"
