#!/usr/bin/env bash
# Run by Maven: unpacks each AAR in AARS, unzips its classes into CLASSES, then makes the R classes
# (the app's and each library's) in R_DIR and the resource apk that Robolectric reads.
set -euo pipefail
aars=$1 classes=$2 r_dir=$3 framework=$4 apk=$5
mkdir -p "$classes" "$r_dir"
res=() packages=()
for aar in "$aars"/*/*.aar; do
	dir=$(dirname "$aar")
	unzip -qo "$aar" -d "$dir"
	for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
		[ -f "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*'
	done
	[ -d "$dir/res" ] && res+=(-S "$dir/res")
	if [ -s "$dir/R.txt" ]; then
		packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
	fi
done
cd "$(dirname "$0")"
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml \
	-S src/main/res "${res[@]}" -I "$framework" -J "$r_dir" \
	--extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$apk"
