#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run in generate-sources:
# 1. each AAR's classes.jar goes onto the class path (unpacked into the classes folder);
# 2. aapt compiles the manifest and resources (the app's, plus those of the AARs named in
#    AAR_RESOURCES, whose R classes their code reads at run time) into R classes and the resource
#    package that Robolectric loads;
# 3. Robolectric is told where the manifest and that package are.
# Arguments: AAR folder, classes folder, generated-sources folder, test-classes folder,
#            framework-res.apk, AAR file-name prefixes whose resources are compiled.
set -euo pipefail
aars=$1 classes=$2 generated=$3 testClasses=$4 framework=$5 aarResources=$6
resDirs=(-S src/main/res)
packages=authentication:com.garsatia.core
for aar in "$aars"/*.aar; do
  [ -e "$aar" ] || continue
  unpacked=$aar.d
  unzip -qo "$aar" classes.jar -d "$unpacked"
  unzip -qo "$unpacked/classes.jar" -x 'META-INF/*' -d "$classes"
  for name in $aarResources; do
    if [[ $(basename "$aar") == "$name"-* ]]; then
      unzip -qo "$aar" 'res/*' AndroidManifest.xml -d "$unpacked"
      resDirs+=(-S "$unpacked/res")
      packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$unpacked/AndroidManifest.xml")
    fi
  done
done
mkdir -p "$generated/r" "$testClasses/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${resDirs[@]}" -I "$framework" \
  --extra-packages "$packages" -J "$generated/r" -F "$(dirname "$generated")/resources.ap_"
cat > "$testClasses/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$(dirname "$generated")" && pwd)/resources.ap_
PROPERTIES
