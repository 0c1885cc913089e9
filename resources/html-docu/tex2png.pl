#!/usr/bin/perl
# Renders a TeX formula (math mode, read from the file given first) as a PNG (the file given
# second) with latex and dvipng. Runs in the export's temp directory.
use strict;
my ($in, $out) = @ARGV;
open(my $f, '<', $in) or die "$in: $!";
my $formula = do { local $/; <$f> };
close($f);
(my $job = $in) =~ s/\.tex$/-doc/;
open(my $d, '>', "$job.tex") or die "$job.tex: $!";
print $d "\\documentclass{article}\n\\usepackage{amsmath}\n\\pagestyle{empty}\n"
	. "\\begin{document}\n\$\\displaystyle $formula\$\n\\end{document}\n";
close($d);
my $ok = system("latex", "-interaction=nonstopmode", "$job.tex") == 0
	&& system("dvipng", "-q", "-T", "tight", "-D", "120", "-bg", "Transparent", "-o", $out, "$job.dvi") == 0;
unlink glob("$job.*");
exit($ok ? 0 : 1);
