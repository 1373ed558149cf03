#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts each unpacked AAR's classes.jar on the class
# path (target/classes, or target/test-classes for test-only AARs), runs Debian's aapt over the
# app's and the libraries' resources to make R and the resource package, and writes the
# test_config.properties that tells Robolectric where the manifest and resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res=(-S src/main/res)
pkgs=()
for a in "$T"/aars/*.aar; do
  name=$(basename "$a" .aar)
  d="$T/aar/$name"
  [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$a" 'classes.jar' 'AndroidManifest.xml' 'res/*' -d "$d" 2>/dev/null || true; }
  out="$T/classes"
  case "$name" in androidx.test*) out="$T/test-classes";; esac
  [ -f "$d/classes.jar" ] && (cd "$out" && unzip -qo "$OLDPWD/$d/classes.jar" -x 'META-INF/*' >/dev/null 2>&1 || true)
  p=""
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
  # androidx resources clash with the support library's, and easypermissions' styles need
  # androidx's; none of the paths the app takes through easypermissions reads them.
  case "$p" in androidx.*|pub.devrel.*) continue;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets -I "$FW" \
  -J "$T/generated-sources/r" -F "$T/app.ap_" --extra-packages "$extra" >/dev/null
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOC
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=com.pellenex.zhimayuedu
EOC
