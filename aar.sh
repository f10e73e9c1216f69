#!/usr/bin/env bash
# AARs: classes into target/classes; R and target/app.ap_ by Debian's aapt.
set -e
cd target
mkdir -p classes r
pkgs=()
res=()
for a in aar/*.aar; do
  d=${a%.aar}
  unzip -qo "$a" -d "$d"
  [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d classes -x 'META-INF/*'
  pkgs+=("$(grep -o 'package="[^"]*' "$d/AndroidManifest.xml" | cut -c10-)")
  [ ! -d "$d/res" ] || res+=(-S "$d/res")
done
# Debian's aapt 1 can't read <id>.
sed -i 's/<id name=/<item type="id" name=/g' aar/*/res/values/*.xml
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -M ../src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S ../src/main/res "${res[@]}" -A ../src/main/assets -J r -F app.ap_
javac -nowarn -d classes $(find r -name '*.java')
