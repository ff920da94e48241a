#!/bin/bash
# One small R.java per library package holding only that library's symbols (its AAR's R.txt),
# with the final ids taken from the app's full R.txt (aapt2 --output-text-symbols).
# $1 = app R.txt, $2 = java output root, then pairs: <package> <aar R.txt> ...
set -euo pipefail
FULL=$1; OUTROOT=$2; shift 2
declare -A TXT
while [ $# -gt 0 ]; do TXT[$1]="${TXT[$1]:-} $2"; shift 2; done
for pkg in "${!TXT[@]}"; do
  out=$OUTROOT/${pkg//.//}/R.java; mkdir -p "$(dirname "$out")"
  # shellcheck disable=SC2086
  awk -v pkg="$pkg" '
    FNR==NR { full[$2" "$3]=$0; next }
    { k=$2" "$3; if (k in full && !(k in seen)) { seen[k]=1; line=full[k]; split(line,f," "); t=f[2];
        if (!(t in types)) { types[t]=1; order[++nt]=t }
        if (f[1]=="int[]") { v=line; sub(/^[^{]*\{ */,"",v); sub(/ *\}.*$/,"",v); body[t]=body[t] "    public static final int[] " f[3] "={" v "};\n" }
        else body[t]=body[t] "    public static final int " f[3] "=" f[4] ";\n" } }
    END { if (nt==0) exit; printf "package %s;\n\npublic final class R {\n", pkg
          for (i=1;i<=nt;i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
          print "}" }' "$FULL" ${TXT[$pkg]} > "$out"
  [ -s "$out" ] || rm -f "$out"
done
