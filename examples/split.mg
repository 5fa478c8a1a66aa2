% A case split whose two branches both close: UNSAT, 2 failed branches, 4 atoms.
true -> p ; q.
p -> r.
q -> r.
r -> false.
