#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs' classes, makes R.java and the
# resource file with Debian's aapt, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/android" "$T/classes" "$T/test-classes/com/android/tools"
RES=(-S src/main/res)
PKGS=()
for scope in main test; do
  out="$PWD/$T/classes"
  [ "$scope" = test ] && out="$PWD/$T/test-classes"
  for f in "$T/aars-$scope"/*.aar; do
    [ -f "$f" ] || continue
    d="$T/aar/$(basename "$f" .aar)"
    mkdir -p "$d"
    unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$out"
    done
    [ "$scope" = main ] || continue
    if [ -d "$d/res" ]; then
      # aapt v1 reads neither <id name=".."/> nor the API 31 attribute android:lStar.
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="lStarCompat" format="float"/>#g' {} +
      RES+=(-S "$d/res")
    fi
    if [ -s "$d/R.txt" ]; then
      PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  "${RES[@]}" -A src/main/assets --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -J "$T/generated-sources/r" -F "$T/android/resources.ap_"
find "$T/generated-sources/r" -name R.java -exec sed -i 's/ColorStateListItem_lStarCompat/ColorStateListItem_android_lStar/g' {} +
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/android/resources.ap_
android_custom_package=com.sm.piano
PROPS
