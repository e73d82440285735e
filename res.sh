#!/usr/bin/env bash
# Unpacks the AARs' classes and resources and makes R and the resource package with aapt.
set -euo pipefail
cd "$(dirname "$0")"
t=${BUILD_DIR:-target}; rm -rf $t/aar $t/gen; mkdir -p $t/aar $t/gen $t/classes $t/test-classes/com/android/tools
sargs=(); pkgs=(com.briveto.comm com.briveto.base com.midenix.ads com.midenix.coin com.midenix.home com.midenix.login com.midenix.main com.midenix.me com.midenix.share com.midenix.splash com.midenix.task)
for a in $t/aars/*.aar; do
  d=$t/aar/$(basename "$a" .aar); mkdir -p "$d"; (cd "$d" && jar xf "$OLDPWD/$a")
  [ -f "$d/classes.jar" ] && (cd $t/classes && jar xf "$OLDPWD/$d/classes.jar")
  [ -d "$d/res" ] && find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E 's|<id name="([^"]*)" */>|<item type="id" name="\1"/>|g; s|<attr format="[^"]*" name="android:|<attr name="android:|g' {} +
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && [[ $d != */support-* ]]; then sargs+=(-S "$d/res"); pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${sargs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/gen --extra-packages "$extra" -F $t/resources.ap_ --no-version-vectors
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $t/test-classes/com/android/tools/test_config.properties
