#!/bin/sh
# Called by exec-maven-plugin in generate-sources:  sh build/aapt.sh <project.build.directory>
# Unzips the AARs copied by maven-dependency-plugin (classes into target/classes, or target/test-classes
# for test-only ones) and links their res/ with the app's: R.java for every package, resources.ap_ for Robolectric.
set -eu
T=$1
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null 2>&1 || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW not found: apt-get install android-framework-res" >&2; exit 1; }
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/aar/x"

unaar() { # <aar-file> <dest-classes-dir>
  x="$T/aar/x/$(basename "$1" .aar)"
  rm -rf "$x"; unzip -qo "$1" -d "$x"
  for j in "$x/classes.jar" "$x"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
  done
}

for a in "$T"/aar/test/*.aar; do
  if [ -f "$a" ]; then unaar "$a" "$T/test-classes"; fi
done

RES=""
PKGS=""
for a in "$T"/aar/main/*.aar; do
  [ -f "$a" ] || continue
  unaar "$a" "$T/classes"
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then RES="$RES -S $x/res"; fi
  if [ -s "$x/R.txt" ]; then
    pkg=$(tr '\n' ' ' < "$x/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
    PKGS="$PKGS${PKGS:+:}$pkg"
  fi
done

# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -I "$FW" --extra-packages "$PKGS" -J "$T/generated-sources/r" -F "$T/resources.ap_"
