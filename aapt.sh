#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar (their classes go to target/classes), then compiles the
# app's and the AARs' resources with Debian's aapt: R.java for every package, and the table Robolectric loads.
set -e
t=target; args=(); pkgs=()
mkdir -p $t/classes $t/generated-sources/r
for a in $t/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes
  [ -d "$d/res" ] && args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$p" ] && pkgs+=("$p")
done
pkgs+=(com.global.car com.anythink.adapter)
rm -rf $t/classes/META-INF
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
# Robolectric's own AARs (androidx.test) go on the test class path only.
mkdir -p $t/test-classes
for a in $t/aar-test/*.aar; do unzip -p "$a" classes.jar > $t/aar-test/c.jar && unzip -qo $t/aar-test/c.jar -d $t/test-classes; done
