#!/usr/bin/env bash
# Build step of pom.xml (generate-sources): puts the AARs' classes on the class path, makes R with
# Debian's aapt from src/main/res and the AARs' resources, and tells Robolectric where the
# manifest and the resource APK are.
set -euo pipefail
t=target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p $t/build-src $t/classes $t/test-classes/com/android/tools $t/aar-unpacked

unpack() { # $1 aar, $2 classes folder
  local d=$t/aar-unpacked/$(basename "$1" .aar)
  rm -rf "$d"; unzip -qo "$1" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
  done
  echo "$d"
}

res=() packages=()
for aar in $t/aars/*.aar; do
  d=$(unpack "$aar" $t/classes)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt 1 knows ids as <item type="id">, not aapt 2's <id> tag
    find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
for aar in $t/test-aars/*.aar; do
  [ -f "$aar" ] && unpack "$aar" $t/test-classes >/dev/null
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -I "$framework" -J "$t/build-src" -F "$t/resources.ap_"

cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=io.soundboost.studiopro
PROPS
