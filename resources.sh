#!/bin/bash
# Unpacks the AAR libraries (classes into target/classes, resources beside them) and runs aapt:
# R.java for the app and every library package, and target/resources.ap_ for Robolectric.
set -e
t=target
mkdir -p $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res="-S src/main/res"
pk=""
for a in $t/aar/*.aar; do
  d=${a%.aar}
  mkdir -p $d
  (cd $d && jar xf ../$(basename $a))
  if [ -f $d/classes.jar ]; then (cd $t/classes && jar xf ../../$d/classes.jar); fi
  if [ -d $d/res ]; then res="$res -S $d/res"; fi
  p=$(sed -n 's/.*package="\([a-zA-Z0-9_.]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  pk="$pk:$p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages ${pk#:}:com.app.baseproduct:com.app.core
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.app.qzl
P
