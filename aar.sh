#!/usr/bin/env bash
set -e
cd target
mkdir -p classes r
for a in aar/*.aar; do unzip -qo "$a" -d "${a%.aar}"; done
for j in aar/*/classes.jar; do unzip -qo "$j" -d classes; done
# Debian's aapt 1 can't read <id>.
sed -i 's/<id name=/<item type="id" name=/g' aar/*/res/values/*.xml
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -J r -F app.ap_ \
  --extra-packages $(grep -ho 'package="[^"]*' aar/*/AndroidManifest.xml | cut -c10- | paste -sd:) \
  -I /usr/share/android-framework-res/framework-res.apk -A ../src/main/assets -S ../src/main/res \
  $(printf -- '-S %s ' aar/*/res)
javac -nowarn -d classes $(find r -name '*.java')
