#!/usr/bin/env bash
# AAR classes + aapt 1 resources for Maven (generate-sources). env: BASEDIR TARGET [AAPT] [FRAMEWORK_RES]
set -euo pipefail
base=${BASEDIR:?}; target=${TARGET:?}; aapt=${AAPT:-aapt}
fw=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
manifest=$base/src/main/AndroidManifest.xml; appres=$base/src/main/res; assets=$base/src/main/assets
out=$target/android; gen=$target/generated-sources/android
classes=$target/classes; testclasses=$target/test-classes
mkdir -p "$out/aar" "$gen" "$classes" "$testclasses"

normalise() {   # aapt2-era syntax that aapt 1 rejects (see the table in section 2)
  find "$1" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"( */>|></id>)#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
  find "$1" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
}
read_list() { local -n arr=$2; arr=(); [ -s "$1" ] && IFS=: read -r -a arr < "$1" || true; }
unpack_all() {  # $1: list from build-classpath, $2: where the classes go
  local -a aars; read_list "$1" aars
  local dest=$2 stamps=$2/.aar-stamps a name dir j want have
  want=$(for a in "${aars[@]}"; do basename "$a" .aar; done | sort)
  have=$(ls "$stamps" 2>/dev/null | sort || true)
  if [ -n "$have" ] && [ "$want" != "$have" ]; then      # version bump / removal: drop stale classes
    echo "android-resources: AAR set changed, clearing $dest" >&2; rm -rf "$dest"; mkdir -p "$dest"
  fi
  for a in "${aars[@]}"; do
    name=$(basename "$a" .aar); dir=$out/aar/$name
    [ -f "$stamps/$name" ] && [ -d "$dir" ] && continue  # released versions never change
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$a" -d "$dir"
    if [ -d "$dir/res" ]; then normalise "$dir/res"; fi
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$dest"; fi
    done
    rm -f "$dest/META-INF/MANIFEST.MF"; mkdir -p "$stamps"; touch "$stamps/$name"
  done
}
unpack_all "$out/aars-main.txt" "$classes"
unpack_all "$out/aars-test.txt" "$testclasses"

sargs=(); packages=(); rtxts=()       # -S order = priority: app first, then AARs in pom order
if [ -d "$appres" ]; then sargs+=(-S "$appres"); fi
read_list "$out/aars-main.txt" main_aars
for a in "${main_aars[@]}"; do
  dir=$out/aar/$(basename "$a" .aar)
  if [ -d "$dir/res" ]; then sargs+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    rtxts+=("$dir/R.txt")
  fi
done
aargs=(); if [ -d "$assets" ]; then aargs=(-A "$assets"); fi

tmp=$out/r-tmp; rm -rf "$tmp"; mkdir -p "$tmp"
"$aapt" package -f -m --auto-add-overlay -M "$manifest" "${sargs[@]}" "${aargs[@]}" -I "$fw" \
  -J "$tmp" --output-text-symbols "$out" -F "$out/resources.ap_"

# one R class per AAR package: the symbols of its R.txt, with the ids of the app's R.txt
pkglist=$(IFS=,; echo "${packages[*]:-}")
awk -v tmp="$tmp" -v pkglist="$pkglist" '
  BEGIN { split(pkglist, pkgs, ",") }
  FNR == 1 { fileno++ }
  fileno == 1 { line[$2 " " $3] = $0; next }
  FNR == 1 { pkg = pkgs[fileno - 1] }
  { key = $2 " " $3
    if (!(key in line)) { printf "%s: %s not in the app R.txt\n", pkg, key > "/dev/stderr"; next }
    if (seen[pkg, key]++) next
    entries[pkg, ++count[pkg]] = line[key] }
  END { for (p in count) {
      d = p; gsub(/\./, "/", d); d = tmp "/" d; system("mkdir -p " d); f = d "/R.java"
      print "package " p ";\n\npublic final class R {" > f
      ntypes = 0; split("", typeseen)
      for (i = 1; i <= count[p]; i++) { split(entries[p, i], w, " ")
        if (!(w[2] in typeseen)) { typeseen[w[2]] = 1; order[++ntypes] = w[2] } }
      for (t = 1; t <= ntypes; t++) {
        print "  public static final class " order[t] " {" > f
        for (i = 1; i <= count[p]; i++) { e = entries[p, i]; split(e, w, " ")
          if (w[2] != order[t]) continue
          if (w[1] == "int[]") { v = e; sub(/^[^{]*/, "", v); print "    public static final int[] " w[3] " = " v ";" > f }
          else print "    public static final int " w[3] " = " w[4] ";" > f }
        print "  }" > f }
      print "}" > f; close(f) } }' "$out/R.txt" "${rtxts[@]}" 2> "$out/r-warnings.txt" \
  || { cat "$out/r-warnings.txt" >&2; exit 1; }
if [ -s "$out/r-warnings.txt" ]; then
  echo "android-resources: $(wc -l < "$out/r-warnings.txt") AAR symbols not in the app's resources (target/android/r-warnings.txt)" >&2
fi
# copy only changed R files (keeps javac's staleness check quiet); drop R classes no longer made
(cd "$tmp" && find . -name R.java) | while read -r f; do
  if ! cmp -s "$tmp/$f" "$gen/$f"; then mkdir -p "$(dirname "$gen/$f")"; cp "$tmp/$f" "$gen/$f"; fi; done
(cd "$gen" && find . -name R.java) | while read -r f; do [ -f "$tmp/$f" ] || rm -f "$gen/$f"; done

cfg=$testclasses/com/android/tools/test_config.properties; mkdir -p "$(dirname "$cfg")"
{ echo "android_resource_apk=$out/resources.ap_"
  echo "android_merged_manifest=$manifest"
  if [ -d "$appres" ]; then echo "android_merged_resources=$appres"; fi
  if [ -d "$assets" ]; then echo "android_merged_assets=$assets"; fi
  echo "android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)"
} > "$cfg.tmp"
if cmp -s "$cfg.tmp" "$cfg"; then rm -f "$cfg.tmp"; else mv "$cfg.tmp" "$cfg"; fi
