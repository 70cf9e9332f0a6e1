#!/usr/bin/env bash
# Android resource step for a Maven build (run from the module dir, after the AARs were copied into
# target/aars/*.aar by maven-dependency-plugin:copy-dependencies).
#  1. puts every AAR's classes.jar (and libs/*.jar) into target/classes
#  2. links app + AAR resources with Debian's aapt2 against framework-res.apk (API 29) + a stub of newer ids
#  3. writes R.java for the app and every library package into target/generated-sources/r
#  4. writes com/android/tools/test_config.properties for Robolectric's binary resources mode
set -euo pipefail
ANDROID_ALL_JAR=$1          # org.robolectric:android-all jar (API 35)
MIN_SDK=${2:-21}
TARGET_SDK=${3:-35}
FW=/usr/share/android-framework-res/framework-res.apk
T=$PWD/target; AARS=$T/aars; OUT=$T/android; GEN=$T/generated-sources/r
TOOLS=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$OUT/aar-res" "$GEN" "$T/classes" "$T/generated-test-resources/com/android/tools"
command -v aapt2 >/dev/null || { echo "aapt2 missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }

# 0. unpack each AAR into target/aars/<name>/ (re-done only when the .aar changed)
for a in "$AARS"/*.aar; do
  d="${a%.aar}"
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"; touch "$d"; fi
done

# 1. AAR classes -> target/classes (re-done only when the AAR changed)
for d in "$AARS"/*/; do
  n=$(basename "$d"); stamp="$OUT/aar-res/$n.classes.stamp"
  if [ ! -f "$stamp" ] || [ "$d/classes.jar" -nt "$stamp" ]; then
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$T/classes" -x 'META-INF/MANIFEST.MF' '*module-info.class'
    done
    touch "$stamp"
  fi
done

# 2a. framework stub (ids added after API 29), cached
if [ ! -f "$OUT/fw-stub.apk" ]; then
  rm -rf "$OUT/fw-stub"; python3 "$TOOLS/fw-stub.py" "$ANDROID_ALL_JAR" "$FW" "$OUT/fw-stub"
  aapt2 compile --dir "$OUT/fw-stub/res" -o "$OUT/fw-stub/res.zip"
  aapt2 link -x --manifest "$OUT/fw-stub/AndroidManifest.xml" -o "$OUT/fw-stub.apk" "$OUT/fw-stub/res.zip"
fi

# 2b. compile each AAR's res once (cached), the app's res every time
OVERLAYS=(); EXTRA=(); RTXT=()
for d in "$AARS"/*/; do
  n=$(basename "$d")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    z="$OUT/aar-res/$n.zip"
    if [ ! -f "$z" ] || [ "$d/res" -nt "$z" ]; then
      res="$d/res"
      if grep -rqs -e '<macro ' -e '@macro/' "$d/res"; then   # Android 10's aapt2 lacks <macro>
        python3 "$TOOLS/expand-macros.py" "$d/res" "$OUT/aar-res/$n.res"; res="$OUT/aar-res/$n.res"
      fi
      aapt2 compile --dir "$res" -o "$z.tmp" && mv "$z.tmp" "$z"
    fi
    OVERLAYS+=(-R "$z")
  fi
  if [ -n "$pkg" ] && [ -s "$d/R.txt" ]; then RTXT+=("$pkg=$d/R.txt"); fi
done
rm -f "$OUT/app-res.zip"
aapt2 compile --dir src/main/res -o "$OUT/app-res.zip"
# assets: every AAR's (threetenabp's TZDB.dat) and the app's, merged
rm -rf "$OUT/assets"; mkdir -p "$OUT/assets"
for d in "$AARS"/*/; do if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$OUT/assets/"; fi; done
if [ -d src/main/assets ]; then cp -r src/main/assets/. "$OUT/assets/"; fi
ASSETS=(-A "$OUT/assets")

# 2c. link
rm -rf "$GEN"; mkdir -p "$GEN"
aapt2 link -o "$OUT/resources.ap_" --manifest src/main/AndroidManifest.xml \
  -I "$FW" -I "$OUT/fw-stub.apk" \
  --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" \
  --auto-add-overlay "${OVERLAYS[@]}" -R "$OUT/app-res.zip" "${ASSETS[@]}" \
  --java "$GEN" --output-text-symbols "$OUT/R.txt" --no-version-vectors

# 3. library R classes (only each library's own symbols, app ids)
python3 "$TOOLS/gen-r.py" "$OUT/R.txt" "$GEN" "${RTXT[@]}"

# 4. Robolectric binary-resources config (read from the test class path)
cat > "$T/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$OUT/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$OUT/assets
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
PROPS
echo "android-res: linked $(( ${#OVERLAYS[@]} / 2 )) AAR res sets, ${#RTXT[@]} library R classes"
