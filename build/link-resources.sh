#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes on the class path and links
# the app's resources with theirs into target/resources.ap_ (read by Robolectric), generating the R
# classes of the library packages. The app's own R and androidx.cardview's R are committed.
set -euo pipefail
framework=$1
t=target
rm -rf $t/aar-x $t/generated-sources/r $t/test-libs
mkdir -p $t/aar-x $t/generated-sources/r $t/classes $t/test-libs $t/test-classes/com/android/tools
res_dirs=() packages=()
for aar in $t/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar-x/$name
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [[ -f $jar ]] && unzip -q -o "$jar" -d $t/classes
  done
  if [[ -d $dir/res ]]; then
    # aapt v1 rejects <id name=".."/> and a format on a redeclared android: attribute.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
    # Forward @id/ references, made before their @+id/, are predeclared.
    mkdir -p "$dir/res/values"
    { echo '<resources>'
      grep -rhoE '@id/\w+' "$dir/res" --include='*.xml' | sort -u | sed -E 's#@id/(.*)#<item type="id" name="\1"/>#' || true
      echo '</resources>'; } > "$dir/res/values/predeclared-ids.xml"
    res_dirs+=(-S "$dir/res")
  fi
  package=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [[ -s $dir/R.txt && $package != androidx.cardview ]]; then
    packages+=("$package")
  fi
done
# Robolectric's androidx.test:monitor comes as an AAR too; its classes go on the test class path.
unzip -q -o -j $t/test-aars/monitor-*.aar classes.jar -d $t/test-libs && mv $t/test-libs/classes.jar $t/test-libs/monitor.jar
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
  -A src/main/assets -I "$framework" -J $t/generated-sources/r --extra-packages "$extra" -F $t/resources.ap_
rm $t/generated-sources/r/net/syrono/trefortkertgo/R.java
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=net.syrono.trefortkertgo
PROPS
