#!/usr/bin/env bash
# Unpacks the AAR dependencies' classes into the build output and makes R and the resource apk with aapt.
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p $t/aars $t/classes $t/test-classes $t/generated-sources/aapt $t/generated-test-resources/aapt/com/android/tools
res=()
main=$(tr ':' '\n' < $t/aars-main.txt)
for aar in $(tr ':' '\n' < $t/aars-test.txt); do
  dir=$t/aars/$(basename "$aar" .aar)
  out=$t/test-classes
  if grep -qxF "$aar" <<< "$main"; then out=$t/classes; fi
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  if [ "$out" = $t/classes ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then res+=(-S "$dir/res"); fi
done
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -m -J $t/generated-sources/aapt \
  --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.core:com.google.android.material:androidx.coordinatorlayout:androidx.recyclerview:androidx.transition:androidx.viewpager2:androidx.cardview \
  -F $t/resources.ap_
cat > $t/generated-test-resources/aapt/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.Fenrotor.FreeRobloxSkin
PROPS
