% A comparison in the antecedent. With "all": SAT, 1 model, 1 failed branch, 3 atoms.
true -> n(1) ; n(5).
n(X), X > 3 -> big(X).
big(X) -> false.
