#!/bin/bash
# Takes the AAR dependencies apart and makes R with Debian's aapt.
# Called by Maven (generate-sources) as: android-resources.sh <project dir> <build dir>
set -euo pipefail
base=$1
out=$2
app=com.zi.spiral.collage.photoeditor
framework=/usr/share/android-framework-res/framework-res.apk
unpacked=$out/aars/unpacked
mkdir -p "$unpacked" "$out/classes" "$out/test-classes" "$out/generated-sources/r"

unpack() { # aar, classes dir
  local aar=$1 dir=$unpacked/$(basename "$1" .aar)
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      # aapt v1 does not read some newer resource syntax
      find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
        -e 's/<id name=/<item type="id" name=/g' -e 's#</id>#</item>#g' \
        -e 's/(<attr name="android:[^"]*")[^>]*format="[^"]*"/\1/g' \
        -e 's/<attr format="[^"]*" (name="android:)/<attr \1/g' {} +
      find "$dir/res" -name '*.xml' -path '*layout*' -exec sed -i 's/"@id\//"@+id\//g' {} +
    fi
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null
  done
  return 0
}

res_args=()
packages=$app.neonspiralphotoeditor
for aar in "$out"/aars/main/*.aar; do
  unpack "$aar" "$out/classes"
  dir=$unpacked/$(basename "$aar" .aar)
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  fi
done
for aar in "$out"/aars/test/*.aar; do
  [ -f "$aar" ] && unpack "$aar" "$out/test-classes"
done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_" \
  --extra-packages "$packages"

# How Robolectric finds the app
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=$app
EOF
