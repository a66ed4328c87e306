#!/bin/bash
# Puts each AAR's classes on the class path and links the app's and the libraries' resources
# with Debian's aapt2 into target/app.ap_, generating R for every package (see README).
set -e
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/res-zips
unpack() { # $1 aar dir, $2 class output dir
  for a in $1/*.aar; do
    [ -e "$a" ] || continue
    d=${a%.aar}
    if [ ! -e "$d/.unpacked" ] || [ "$a" -nt "$d/.unpacked" ]; then
      rm -rf "$d"; unzip -q -o "$a" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -e "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/*'
        [ -e "$j" ] && { unzip -q -o "$j" 'META-INF/*.kotlin_module' -d "$2" 2>/dev/null || true; }
      done
      touch "$d/.unpacked"
    fi
  done
}
unpack $T/aars $T/classes
unpack $T/test-aars $T/test-classes
R=()
PKGS=()
for d in $T/aars/*/; do
  n=$(basename $d)
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then
    z=$T/res-zips/$n.zip
    [ -e $z ] && [ $z -nt $d ] || aapt2 compile --dir $d/res -o $z
    R+=(-R $z)
    [ -n "$pkg" ] && PKGS+=($pkg)
  fi
done
aapt2 compile --dir src/main/res -o $T/res-zips/app.zip
rm -rf $T/generated-sources/r/*
EXTRA=$(IFS=:; echo "${PKGS[*]}")
ASSETS=(); for a in $T/aars/*/assets; do [ -d $a ] && ASSETS+=(-A $a); done
aapt2 link -o $T/app.ap_ --manifest src/main/AndroidManifest.xml -I $T/android-link.jar \
  -A src/main/assets "${ASSETS[@]}" --auto-add-overlay --java $T/generated-sources/r --extra-packages "$EXTRA" \
  --stable-ids src/main/stable-ids.txt "${R[@]}" -R $T/res-zips/app.zip 2>&1 | grep -v "Unknown chunk type" || true
[ -e $T/app.ap_ ] && [ $T/app.ap_ -nt $T/res-zips/app.zip ] || { echo "aapt2 link failed"; exit 1; }
