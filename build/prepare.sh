#!/bin/bash
# Runs in generate-sources: copies the sources that compile (src/main/java less the pom's
# excluded.sources) to target/build-src, puts the classes of the AARs on the class path, and links
# the app's and the libraries' resources with Debian's aapt into R classes and target/messenger.ap_.
set -e
cd "$(dirname "$0")/.."
T=target
# maven-status is javac's list of the classes it wrote last time, which it deletes before compiling
# again: with a stand-in since replaced by an AAR, that would take the AAR's classes unpacked below.
rm -rf $T/build-src $T/generated-sources/r $T/aar-res $T/maven-status
mkdir -p $T/build-src $T/generated-sources/r $T/aar-res $T/classes
cp -r src/main/java/. $T/build-src/
for f in $1; do rm -f "$T/build-src/$f"; done

PACKAGES="xyz.fenvaria.messenger"
RES_ARGS=""
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-res/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" classes.jar AndroidManifest.xml 'res/*' -d "$dir" 2>/dev/null || true
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || true
  if [ -d "$dir/res" ]; then
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr[^>]*) format="[^"]*"([^>]*name="android:)#\1\2#g' \
      -e 's#(<attr[^>]*name="android:[^"]*")\s+format="[^"]*"#\1#g' {} +
    find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    RES_ARGS="$RES_ARGS -S $dir/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    PACKAGES="$PACKAGES:$pkg"
  fi
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res $RES_ARGS \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/messenger.ap_ --extra-packages "$PACKAGES"

mkdir -p $T/classes/com/android/tools
cat > $T/classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/messenger.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=xyz.fenvaria.messenger
PROPS
