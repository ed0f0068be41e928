#!/usr/bin/env bash
# In place of the Android Gradle plugin: puts the AARs' classes on the class path and links all
# resources with aapt into one R for every package and target/resources.ap_. $1: the application id.
set -euo pipefail
cd "$(dirname "$0")/.."
app=$1 t=target
pkgs=com.jalrevio.commons:com.jalrevio.news:com.jalrevio.prayer:com.jalrevio.recovery_password:com.jalrevio.ui:com.jalrevio.welcome
res=(-S src/main/res)
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
for aar in $t/aar/main/*.aar $t/aar/test/*.aar; do
  name=$(basename "$aar" .aar) out=$t/classes
  if [[ $aar == */test/* ]]; then [ -f $t/aar/main/$name.aar ] && continue; out=$t/test-classes; fi
  d=$t/aar/x/$name
  rm -rf $d && mkdir -p $d && unzip -qo "$aar" -d $d
  for jar in $d/classes.jar $d/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $out; done
  pkgs+=:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)
  if [ -d $d/res ]; then
    # What aapt1 can't read in newer libraries' resources.
    find $d/res -name '*.xml' -path '*/values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" (name="android:)#<attr \1#g; s#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
    find $d/res -name '*.xml' -path '*/layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S $d/res)
  fi
done
sed "s/\${applicationId}/$app/g" src/main/AndroidManifest.xml > $t/AndroidManifest.xml
aapt package -f -m --auto-add-overlay -M $t/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  "${res[@]}" -J $t/generated-sources/r --extra-packages $pkgs -F $t/resources.ap_
