#!/bin/bash
# generate-sources step. Args: <basedir> <build dir>. Unpacks the AARs listed in target/aar-*.txt, unzips their
# classes into target/classes (test-only AARs: target/test-classes), rewrites their res/ for Debian's aapt (v1,
# API 29), runs aapt (R.java for app + libraries, resources.ap_), writes Robolectric's test_config.properties.
set -euo pipefail
B=$(cd "${1:-.}" && pwd); T=${2:-$B/target}
FW=/usr/share/android-framework-res/framework-res.apk; MANIFEST=$B/src/main/AndroidManifest.xml
mkdir -p "$T/aar" "$T/classes" "$T/test-classes"
[ -s "$T/aar/fw-attrs.txt" ] || aapt dump resources "$FW" |   # android:attr names that API 29 knows
  sed -n 's/.*spec resource 0x0101[0-9a-f]* android:attr\/\([^:]*\):.*/\1/p' > "$T/aar/fw-attrs.txt"

fix_res() {  # $1 = an unpacked AAR's res/
  rm -rf "$1"/*-v[3-9][0-9]    # API 30+ configs: they use framework resources API 29 lacks
  perl - "$1" "$T/aar/fw-attrs.txt" <<'PL'
use strict; use File::Find;
my ($res, $known) = @ARGV; my (@f, %m, %k, %ph);
open my $kh, '<', $known or die; chomp(my @k = <$kh>); @k{@k} = ();
find(sub { push @f, $File::Find::name if /\.xml$/ }, $res);
for (@f) { local $/; open my $h, '<', $_ or die; my $t = <$h>;
  $m{$1} = $2 while $t =~ /<macro name="([^"]+)">(.*?)<\/macro>/gs }
for my $file (@f) {
  local $/; open my $h, '<', $file or die; my $t = <$h>; close $h; my $o = $t;
  my $values = $file =~ m{/values[^/]*/[^/]+$};
  # aapt2-only syntax: <macro> (inlined), <id name=>, fractions written as <dimen>
  $t =~ s/\s*<macro name="[^"]+">.*?<\/macro>//gs;
  for (1..5) { $t =~ s/\@macro\/([\w.]+)/exists $m{$1} ? $m{$1} : "\@macro\/$1"/ge }
  $t =~ s/<id name=/<item type="id" name=/g; $t =~ s/<\/id>/<\/item>/g;
  $t =~ s/<dimen name="([^"]+)">([-0-9.]+%p?)<\/dimen>/<item name="$1" type="dimen" format="fraction">$2<\/item>/g;
  # aapt v1 rejects re-declared android: attrs and forward @id references
  $t =~ s/<attr format="[^"]*" name="(android:[^"]+)"/<attr name="$1"/g;
  $t =~ s/"\@id\//"\@+id\//g unless $values;
  # android: attrs newer than API 29 (android:lStar): in a styleable, a placeholder app attr with the
  # same R field name (ColorStateListItem_android_lStar); style items / XML attributes using them: dropped
  $t =~ s{<attr name="android:(\w+)"\s*/>}{exists $k{$1} ? $& : qq(<attr name="android_$1") .
    ($ph{$1}++ ? "/>" : qq( format="reference|color|float|dimension|integer|boolean"/>))}ge;
  $t =~ s{\s*<item name="android:(\w+)"[^>]*>[^<]*</item>}{exists $k{$1} ? $& : ""}ge;
  $t =~ s{\s+android:(\w+)="[^"]*"}{exists $k{$1} ? $& : ""}ge unless $values;
  # inline <aapt:attr> resources -> files NAME__N.xml (as aapt2 does), innermost first
  if ($t =~ /<aapt:attr/) {
    my ($dir, $base) = $file =~ m{(.*)/([^/]+)\.xml$}; my ($type) = $dir =~ m{/([a-z]+)[^/]*$};
    my $ns = join ' ', grep { !/aapt/ } $t =~ /(xmlns:\w+="[^"]*")/g; my $n = 0;
    $t =~ s/<!--.*?-->//gs;
    while ($t =~ s{(<[\w:.-]+(?:\s[^<>]*?)?)(?<!/)>(\s*)<aapt:attr name="([^"]+)">\s*((?:(?!<aapt:attr).)*?)\s*</aapt:attr>}{
        my ($open, $ws, $attr, $body, $name) = ($1, $2, $3, $4, "${base}__" . $n++);
        $body =~ s/^(<[\w:.-]+)/$1 $ns/;
        open my $out, '>', "$dir/$name.xml" or die;
        print $out qq(<?xml version="1.0" encoding="utf-8"?>\n$body\n); close $out;
        qq($open $attr="\@$type/$name">$ws) }se) {}
    die "fix_res: unhandled <aapt:attr> in $file\n" if $t =~ /<aapt:attr/;
  }
  if ($t ne $o) { open $h, '>', $file or die; print $h $t; close $h }
}
PL
}

unpack() {  # $1 = .aar, $2 = where its classes go; prints the unpacked dir
  local d="$T/aar/$(basename "$1" .aar)"
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$1" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -q -o "$j" -d "$2"; fi; done
    if [ -d "$d/res" ]; then fix_res "$d/res"; fi
    touch "$d/.done"
  fi
  echo "$d"
}
pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }

IFS=: read -r -a MAIN <<< "$(cat "$T/aar-main.txt")"
IFS=: read -r -a ALL <<< "$(cat "$T/aar-test.txt")"
RES=(-S "$B/src/main/res"); PKGS=(); ASSETS=()
for a in "${MAIN[@]}"; do         # app res first, then AARs in pom order = overlay priority
  d=$(unpack "$a" "$T/classes")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "$d/res"); PKGS+=("$(pkg "$d/AndroidManifest.xml")"); fi
done
for a in "${ALL[@]}"; do          # test-only AARs (androidx.test:monitor, ...)
  case " ${MAIN[*]} " in *" $a "*) ;; *) unpack "$a" "$T/test-classes" >/dev/null ;; esac
done
if [ -d "$B/src/main/assets" ]; then ASSETS=(-A "$B/src/main/assets"); fi
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$MANIFEST" "${RES[@]}" "${ASSETS[@]}" -I "$FW" \
  -J "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -F "$T/resources.ap_"
# aapt's javadoc makes R.java 5x bigger (74 -> 16 MB here) and javac 2x slower: strip it
find "$T/generated-sources/r" -name R.java -exec perl -0777 -i -pe 's#/[*].*?[*]/##gs; s/\n\s*\n/\n/g' {} +
mkdir -p "$T/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$MANIFEST" "$T/resources.ap_" "$(pkg "$MANIFEST")" > "$T/test-classes/com/android/tools/test_config.properties"
