#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes on the class path
# (target/classes) and links their resources and the app's with Debian's aapt2: target/app.ap_
# for Robolectric, the libraries' R classes in target/gen. Every app resource keeps the id that
# the checked-in R.java gives it.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar-unpacked gen res && mkdir -p aar-unpacked gen res classes
libs=() packages=()
for aar in aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=aar-unpacked/$name
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d classes; fi
  done
  packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
  if [ -d "$dir/res" ]; then
    aapt2 compile --dir "$dir/res" -o "res/$name.zip"
    libs+=(-R "res/$name.zip")
  fi
done
aapt2 compile --dir ../src/main/res -o res/app.zip
awk '/ class [a-z]+ \{/ { type = $5 }
     / static final int / { name = $5; if (type == "style") gsub("_", ".", name)
                            sub(";", "", $7); print "tk.dravivo.vrccb:" type "/" name " = " $7 }' \
  ../src/main/java/tk/dravivo/vrccb/R.java > stable-ids.txt
aapt2 link -o app.ap_ -I /usr/share/android-framework-res/framework-res.apk \
  --manifest ../src/main/AndroidManifest.xml --java gen --custom-package androidx.appcompat \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" --auto-add-overlay --stable-ids stable-ids.txt \
  "${libs[@]}" -R res/app.zip
