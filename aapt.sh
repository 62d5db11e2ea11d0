#!/bin/bash
# Unpacks the class path's AARs into target and makes R and target/resources.ap_ with Debian's aapt.
set -e
t=target; mkdir -p $t/gen $t/aar
mvn -q org.apache.maven.plugins:maven-dependency-plugin:3.6.1:build-classpath -Dmdep.outputFile=$t/cp.txt
res=(); pkgs=
for a in $(tr : '\n' < $t/cp.txt | grep '\.aar$'); do
  d=$t/aar/$(basename $a .aar); unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d $t/classes
  case $a in *support-compat*) continue;; esac
  [ -d $d/res ] || continue
  grep -rl '<id name=' $d/res | xargs -r sed -i 's/<id name=/<item type="id" name=/g'
  res+=(-S $d/res); pkgs=$pkgs:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/gen -F $t/resources.ap_ --extra-packages ${pkgs#:}
